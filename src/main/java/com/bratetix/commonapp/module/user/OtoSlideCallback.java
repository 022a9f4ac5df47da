/*
 * Copies the data field of a "200" OtoSlideInfo reply into the manager's shared slideUserStatus
 * and posts that object on EventBus. Unlike OtoInfoCallback, this callback posts nothing for
 * non-200 replies, parse errors or network failures, so subscribers hear only about successful
 * loads; parse errors are still reported.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.oto.OtoSlideInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OtoSlideCallback extends HttpCallback {
    final UserInfoManager owner;

    OtoSlideCallback(UserInfoManager owner) {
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
            OtoSlideInfo result = gson.fromJson(response, OtoSlideInfo.class);

            if (result.getApi_code().equals("200")) {
                owner.slideUserStatus.data = result.data;
                EventBus.getDefault().post(owner.slideUserStatus);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
