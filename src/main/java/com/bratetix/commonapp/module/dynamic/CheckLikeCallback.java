/*
 * Works out whether a dynamic item is liked, writes the answer into the manager's shared
 * checkLikeData, and posts that same object on the EventBus. Only api_code 200 with data exactly
 * "1" yields true. A network failure, any other code or data, and a parse error all yield false.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CheckLikeCallback extends HttpCallback {
    final DynamicDataManager owner;

    CheckLikeCallback(DynamicDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.checkLikeData.islike = false;
        EventBus.getDefault().post(owner.checkLikeData);
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            StringResponse response = new Gson().fromJson(json, StringResponse.class);
            if (response.getApi_code().equals("200")) {
                if ("1".equals(response.data)) {
                    owner.checkLikeData.islike = true;
                } else {
                    owner.checkLikeData.islike = false;
                }
            } else {
                owner.checkLikeData.islike = false;
            }
        } catch (Exception e) {
            owner.checkLikeData.islike = false;
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
        // Posted after every success path, including the parse-error branch, so subscribers always
        // get an answer.
        EventBus.getDefault().post(owner.checkLikeData);
    }
}
