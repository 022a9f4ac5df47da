/*
 * Handles the reply to SwitchHelper's charging mode request by setting ShouFeiData.success rather
 * than inverting a switch. success is true only when api_code is "200", in which case the server
 * message is shown as a success. A network failure, any other code or a parse error sets it false
 * and shows an error. The same ShouFeiData, still carrying the submitted mode and price, is posted
 * on EventBus on every path.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ShouFeiCallback extends HttpCallback {
    final SwitchHelper helper;

    ShouFeiCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable exception) {
        helper.activity.showNetError();
        helper.shouFei.success = false;
        EventBus.getDefault().post(helper.shouFei);
    }

    @Override
    public void onSuccess(CallMessage cm, String js) {
        try {
            ResponseResult result = new Gson().fromJson(js, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                helper.shouFei.success = true;
                helper.activity.showSuccess(result.getApi_msg());
            } else {
                helper.shouFei.success = false;
                helper.activity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            helper.shouFei.success = false;
            helper.activity.showJsonError();
            HttpHelper.getInstance(helper.application).reportParseError(cm, js);
        }

        EventBus.getDefault().post(helper.shouFei);
    }
}
