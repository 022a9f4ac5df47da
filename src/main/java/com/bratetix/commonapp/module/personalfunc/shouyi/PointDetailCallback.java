/*
 * Turns a point-detail HTTP reply into effects on the presenter's activity. An api_code of "200"
 * posts the parsed PointDetailResponse on the EventBus, and any other code shows the server's
 * api_msg. A network failure shows a network error. Any exception while parsing or reading the
 * reply shows a JSON error and reports the raw body through HttpHelper.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shouyi.PointDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PointDetailCallback extends HttpCallback {
    final WithdrawPresenter presenter;

    PointDetailCallback(WithdrawPresenter withdrawPresenter) {
        presenter = withdrawPresenter;
    }

    @Override
    public void onFailure(CallMessage message, Throwable th) {
        this.presenter.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        try {
            ResponseResult responseResult = new Gson().fromJson(str, PointDetailResponse.class);
            // A null parse result or a null api_code throws here, and the catch block below
            // handles it.
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(responseResult);
            } else {
                this.presenter.activity.showError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            this.presenter.activity.showJsonError();
            HttpHelper.getInstance(this.presenter.application).reportParseError(message, str);
        }
    }
}
