/*
 * Handles the server reply to a guard purchase sent by ShouHuBuyRequest.buyGuard, and reads the
 * activity, the shared result object and the application from that owner. A "200" code posts the
 * result on the EventBus, requests fresh user info and shows the server message. Any other code
 * shows that message as an error.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class ShouHuBuyCallback extends HttpCallback {
    final ShouHuBuyRequest owner;

    ShouHuBuyCallback(ShouHuBuyRequest owner) {

        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable ex) {
        owner.activity.showNetError();
        owner.activity.resetProgress();
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        try {
            ResponseResult result = new Gson().fromJson(str, ResponseResult.class);
            // A reply that does not parse, or that has a null code, throws into the catch block
            // and is reported as a parse error.
            if (result.getApi_code().equals("200")) {
                EventBus.getDefault().post(owner.buyResult);
                UserInfoManager.postUserQuery();

                owner.activity.showSuccess(result.getApi_msg());
            } else {
                owner.activity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(message, str);
        }
        // Runs on every path except a throw from inside the catch block, so the waiting state
        // started by buyGuard is cleared.
        owner.activity.resetProgress();
    }
}
