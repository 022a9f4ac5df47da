/*
 * Reports the result of saving the chosen tags. Gson parses a ResponseResult; api_code "200" shows
 * the server message as success and broadcasts AddZhuBoTagEvent. Other codes show the message as
 * an error, and parse exceptions show the JSON error.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.AddZhuBoTagEvent;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SaveTagCallback extends HttpCallback {
    final AddZhuBoTagActivity activity;

    SaveTagCallback(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    /**
     * On api_code "200", posts the activity's live selectedItems list, not a copy, to the
     * listeners of AddZhuBoTagEvent.
     */
    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(response, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                this.activity.showSuccess(result.getApi_msg());

                AddZhuBoTagEvent tagEvent = new AddZhuBoTagEvent();
                tagEvent.yxList = this.activity.selectedItems;
                EventBus.getDefault().post(tagEvent);
            } else {
                this.activity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            this.activity.showJsonError();
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        // Network failures show the generic network error; the selection is not resent.
        this.activity.showNetError();
    }
}
