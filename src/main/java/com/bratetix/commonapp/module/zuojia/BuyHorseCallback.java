/*
 * Handles the server reply to the horse purchase request sent by ZuoJiaManager.buyHorse. Network
 * failures and unparseable replies are shown through the manager's current activity. An api code
 * of 200 posts the manager's shared buy result on the default EventBus and requests a user info
 * refresh; any other code shows the server message.
 */
package com.bratetix.commonapp.module.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class BuyHorseCallback extends HttpCallback {
    final ZuoJiaManager manager;

    BuyHorseCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable th) {
        manager.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage msg, String json) {
        try {
            Gson g = new Gson();
            ResponseResult responseResult = g.fromJson(json, ResponseResult.class);
            // getApi_code falls back to the code field, so a 200 under either key counts as
            // success.
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(manager.buyResult);
                UserInfoManager.postUserQuery();
            } else {
                manager.activity.showError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).reportParseError(msg, json);
        }
    }
}
