/*
 * Handles the reply to deleting a dynamic item. On api_code 200, it posts a DeleteDynamicData
 * holding the id given at construction; otherwise it shows the server's message on the manager's
 * current activity. A network failure shows a network error. Any exception while parsing,
 * including a null api_code, shows a JSON error and reports the raw reply.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class DeleteDynamicCallback extends HttpCallback {
    final String dynamicId;
    final DynamicDataManager owner;

    DeleteDynamicCallback(DynamicDataManager owner, String str) {
        this.owner = owner;
        this.dynamicId = str;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        owner.currentActivity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                DeleteDynamicData data = new DeleteDynamicData();
                // The id comes from the constructor, not from the reply.
                data.id = dynamicId;
                EventBus.getDefault().post(data);
            } else {
                owner.currentActivity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.currentActivity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
    }
}
