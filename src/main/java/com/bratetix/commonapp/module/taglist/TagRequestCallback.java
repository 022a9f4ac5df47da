/*
 * Turns an HTTP response into a tag list for TagListLoader. Failures, non-200 api codes and parse
 * errors all dispatch null, and parse errors are also reported through HttpHelper.
 */
package com.bratetix.commonapp.module.taglist;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.tag.TagResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class TagRequestCallback extends HttpCallback {

    final TagListLoader owner;

    TagRequestCallback(TagListLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        owner.dispatchTags(null);
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            Gson gson = new Gson();
            TagResponse response = gson.fromJson(json, TagResponse.class);
            // api_code is compared as a string. A null response or null code throws here and lands
            // in the catch, which reports it as a parse error.
            if (!response.getApi_code().equals("200")) {
                owner.dispatchTags(null);
                return;
            }
            owner.dispatchTags(response.data);
        } catch (Exception e) {
            owner.dispatchTags(null);
            HttpHelper.getInstance(owner.app).reportParseError(message, json);
        }
    }


}
