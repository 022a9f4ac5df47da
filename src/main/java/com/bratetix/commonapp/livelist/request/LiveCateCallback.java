/*
 * Writes the category result into the loader's shared catList object and posts that same object on
 * EventBus each time, so subscribers read its list at delivery.
 */
package com.bratetix.commonapp.livelist.request;

import com.bratetix.commonapp.pojo.livelist.SpecTagListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of the live category list (loadCateList): posts the loader's SpecTagLiveListData with
 * the categories, or with a null list when the request failed or the code was not 200.
 */
class LiveCateCallback extends HttpCallback {
    final LiveListLoader loader;

    LiveCateCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        // Cleared first so a non-200 code or a parse error posts null rather than the previous
        // categories.
        loader.catList.list = null;
        try {
            SpecTagListResponse result = new Gson().fromJson(response, SpecTagListResponse.class);
            // An empty reply or a missing code also lands in the catch and is reported as a parse
            // error.
            if (result.getApi_code().equals("200")) {
                loader.catList.list = result.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(loader.app).reportParseError(call, response);
        }
        EventBus.getDefault().post(loader.catList);
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        loader.catList.list = null;
        EventBus.getDefault().post(loader.catList);
    }
}
