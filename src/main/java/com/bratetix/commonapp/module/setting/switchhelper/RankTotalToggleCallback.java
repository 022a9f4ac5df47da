/*
 * Handles the reply to SwitchHelper's rank total request. Any failure (network, a non-"200"
 * api_code, or a parse exception, which is also reported to HttpHelper) shows a message and
 * inverts rankTotalToggle.isOn, undoing the value written before sending. Only a "200" reply
 * leaves the requested value in place. Either way, the shared RankTotalToggleData is posted on
 * EventBus afterwards.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RankTotalToggleCallback extends HttpCallback {
    final SwitchHelper helper;

    RankTotalToggleCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable exception) {
        helper.activity.showNetError();
        helper.rankTotalToggle.isOn = !helper.rankTotalToggle.isOn;
        EventBus.getDefault().post(helper.rankTotalToggle);
    }

    @Override
    public void onSuccess(CallMessage cm, String js) {
        try {
            ResponseResult result = new Gson().fromJson(js, ResponseResult.class);
            // A null api_code fails at equals and is handled as a parse error in the catch below.
            if (!result.getApi_code().equals("200")) {
                helper.activity.showError(result.getApi_msg());
                helper.rankTotalToggle.isOn = !helper.rankTotalToggle.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.rankTotalToggle.isOn = !helper.rankTotalToggle.isOn;
            HttpHelper.getInstance(helper.application).reportParseError(cm, js);
        }
        EventBus.getDefault().post(helper.rankTotalToggle);
    }
}
