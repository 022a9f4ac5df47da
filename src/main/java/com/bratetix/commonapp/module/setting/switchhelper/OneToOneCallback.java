/*
 * Handles the server's reply to SwitchHelper's one-to-one request. On a network failure, a
 * non-"200" api_code or an unparseable body, it shows an error and inverts oneToOne.isOn, undoing
 * the value the helper wrote before sending. Every path ends by posting the shared OneToOneData on
 * EventBus, so listeners get the final state either way.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class OneToOneCallback extends HttpCallback {
    final SwitchHelper helper;

    OneToOneCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable exception) {
        helper.activity.showNetError();
        helper.oneToOne.isOn = !helper.oneToOne.isOn;
        EventBus.getDefault().post(helper.oneToOne);
    }

    @Override
    public void onSuccess(CallMessage cm, String js) {
        try {
            ResponseResult result = new Gson().fromJson(js, ResponseResult.class);
            // Example: a request to turn it on (true) answered with a code other than "200" flips
            // isOn back to false before the post.
            if (!result.getApi_code().equals("200")) {
                helper.activity.showError(result.getApi_msg());
                helper.oneToOne.isOn = !helper.oneToOne.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.oneToOne.isOn = !helper.oneToOne.isOn;
            HttpHelper.getInstance(helper.application).reportParseError(cm, js);
        }
        EventBus.getDefault().post(helper.oneToOne);
    }
}
