/*
 * Handles the v4/withdraw-time2 reply. On api_code "200", it posts the parsed
 * WithDrawInfo2Response on the default EventBus. Otherwise it shows the server message, a network
 * error or a parse error on the presenter's current activity. Unparseable replies are also
 * reported through HttpHelper.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfo2Response;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class WithdrawTime2Callback extends HttpCallback {
    final WithdrawPresenter presenter;

    WithdrawTime2Callback(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        presenter.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {

        try {
            Gson gson = new Gson();

            ResponseResult responseResult = gson.fromJson(response, WithDrawInfo2Response.class);
            if (responseResult.getApi_code().equals("200")) {
                // Delivered to every subscriber for this type registered at that moment; with none
                // registered, the result is dropped.
                EventBus.getDefault().post(responseResult);
            } else {
                presenter.activity.showError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            HttpHelper.getInstance(presenter.application).reportParseError(message, response);
        }

    }


}
