/*
 * Parses an OtoInfoResponse into the manager's shared otoInfo and posts otoInfo on EventBus after
 * every successful call, whatever it contained. A non-200 code or a parse error leaves
 * otoInfo.info at its earlier value, so subscribers may receive unchanged data.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OtoInfoCallback extends HttpCallback {
    final UserInfoManager owner;

    OtoInfoCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        //无需处理
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            OtoInfoResponse info = gson.fromJson(response, OtoInfoResponse.class);
            if (info.getApi_code().equals("200")) {
                owner.otoInfo.info = info;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
        // The post sits outside the try, so it runs even after a parse failure, but it never runs
        // after a network failure.
        EventBus.getDefault().post(owner.otoInfo);
    }


}
