/*
 * Turns the server reply to an exchange request from WithdrawPresenter into feedback on the
 * presenter's current activity. A transport failure shows a network error. A reply with api_code
 * "200" shows its message, re-queries the user and reloads income. Any other code shows the server
 * message.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ExchangeCallback extends HttpCallback {
    final WithdrawPresenter presenter;

    ExchangeCallback(WithdrawPresenter presenter) {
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

            ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);
            // A missing api_code, or an empty reply that Gson turns into null, throws here and
            // falls into the catch, so it is shown as a parse error rather than as a server error.
            if (responseResult.getApi_code().equals("200")) {
                presenter.activity.showSuccess(responseResult.getApi_msg());
                UserInfoManager.postUserQuery();
                presenter.loadGameIncome(presenter.activity);
            } else {
                presenter.activity.showError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            HttpHelper.getInstance(presenter.application).reportParseError(message, response);
        }

    }


}
