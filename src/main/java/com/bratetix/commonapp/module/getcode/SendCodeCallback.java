/*
 * Handles the reply to a code-send request. A reply with api_code "200" saves the send time, posts
 * TIMESTART with the server message and starts the countdown. Any other code posts APIERROR. A
 * parse failure posts JSONERROR and is reported, and a network failure posts NETERROR. Every path
 * except success sets the owner ready again, so the user can retry at once.
 */
package com.bratetix.commonapp.module.getcode;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

class SendCodeCallback extends HttpCallback {
    final CodeSender owner;

    SendCodeCallback(CodeSender owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        owner.statusData.status = CodeStatusData.NETERROR;
        EventBus.getDefault().post(owner.statusData);
        // The event is posted before ready is restored, so a subscriber that resends at once is
        // ignored.
        owner.ready = true;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
            // A missing api_code throws here and ends in the JSONERROR branch.
            if (responseResult.getApi_code().equals("200")) {// 发送成功
                // Saved before the countdown starts, so restoreCountdown can later work out the
                // time left from this send.
                CodeTimeCache.saveCache(owner.application, DateUtil.getCurrentMS());
                owner.statusData.status = CodeStatusData.TIMESTART;
                owner.statusData.msg = responseResult.getMsg();
                EventBus.getDefault().post(owner.statusData);
                owner.startCountdown();
            } else {
                owner.ready = true;
                owner.statusData.status = CodeStatusData.APIERROR;
                owner.statusData.msg = responseResult.getMsg();
                EventBus.getDefault().post(owner.statusData);
            }
        } catch (Exception e) {
            owner.ready = true;
            owner.statusData.status = CodeStatusData.JSONERROR;
            EventBus.getDefault().post(owner.statusData);
            // Reports the raw reply text with the call.
            HttpHelper.getInstance(owner.application).reportParseError(call, result);
        }
    }
}
