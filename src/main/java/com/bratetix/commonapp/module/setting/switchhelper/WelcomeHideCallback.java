/*
 * Handles the reply to SwitchHelper's welcome hide request. A network failure, a non-"200"
 * api_code or a parse exception each show a message and invert welcomeHide.isOn, returning it to
 * its state before the request. Parse exceptions are also reported to HttpHelper. The shared
 * WelcomeHideData is posted on EventBus at the end of every path, so the switch can follow the
 * result.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WelcomeHideCallback extends HttpCallback {
    final SwitchHelper helper;

    WelcomeHideCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable exception) {
        helper.activity.showNetError();
        helper.welcomeHide.isOn = !helper.welcomeHide.isOn;
        EventBus.getDefault().post(helper.welcomeHide);
    }

    @Override
    public void onSuccess(CallMessage cm, String js) {
        try {
            ResponseResult result = new Gson().fromJson(js, ResponseResult.class);
            // Example: requesting true and getting any other code posts isOn as false.
            if (!result.getApi_code().equals("200")) {
                helper.activity.showError(result.getApi_msg());
                helper.welcomeHide.isOn = !helper.welcomeHide.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.welcomeHide.isOn = !helper.welcomeHide.isOn;
            HttpHelper.getInstance(helper.application).reportParseError(cm, js);
        }
        EventBus.getDefault().post(helper.welcomeHide);
    }
}
