/*
 * Handles the reply to a purchase of one dynamic item. On api_code 200, it posts a
 * NotifyDynamicData that marks the item as bought, with zero like and comment values. Any other
 * code shows the server message. A network failure shows a network error, and a parse failure
 * shows a JSON error and reports the raw reply.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class BuyResultCallback extends HttpCallback {
    final BaseActivity activity;
    final String dynamicId;
    final DynamicDataManager owner;

    BuyResultCallback(DynamicDataManager owner, String str, BaseActivity baseActivity) {
        this.owner = owner;
        this.dynamicId = str;
        this.activity = baseActivity;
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
                NotifyDynamicData data = new NotifyDynamicData();
                data.like_num = 0;
                data.comment_num = 0;
                data.isbuy = "1";
                data.dynamicId = dynamicId;
                EventBus.getDefault().post(data);
            } else {
                owner.currentActivity.showError(result.getApi_msg());
            }
            // Runs after both the 200 and non-200 branches but not after a parse exception;
            // RefreshLooperTask calls showPayDialog on a new thread that has its own prepared
            // Looper.
            new Thread(new RefreshLooperTask(this)).start();
        } catch (Exception e) {
            owner.currentActivity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, json);
        }
    }
}
