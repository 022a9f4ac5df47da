/*
 * Interprets the server reply to every withdrawal request that WithdrawPresenter sends. Code "200"
 * shows the message and then refreshes user data and income. Codes 598, 103, 104 and 105 each show
 * a message built with a local string resource; 598 then logs the user out, and the others may
 * open a route. Any other code shows the server message as given. Network failures and unparseable
 * replies are handled the same way as in the exchange reply.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shouyi.WithDrawResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WithdrawCallback extends HttpCallback {
    final WithdrawPresenter presenter;

    WithdrawCallback(WithdrawPresenter presenter) {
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

            // The reply is parsed as WithDrawResponse. A null api_code or an empty reply throws
            // and lands in the catch.
            ResponseResult responseResult = gson.fromJson(response, WithDrawResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                presenter.activity.showSuccess(responseResult.getApi_msg());
                UserInfoManager.postUserQuery();
                presenter.loadGameIncome(presenter.activity);
            } else {
                switch (responseResult.getApi_code()) {
                    case "598": {
                        // Each special code passes a string resource to getApi_msg. For 598, the
                        // user is logged out after the message is shown.
                        presenter.activity.showError(responseResult.getApi_msg(presenter.activity.getResources().getString(R.string.default_userout_tip)));
                        new UserOutData().loginOut();
                    }
                    break;
                    case "103": {
                        UserCache ucase = UserCache.getInstance();
                        // While the identity check is in progress, only a message is shown.
                        // Otherwise the IDENTITYACTIVITY route is also started from the
                        // presenter's activity.
                        if (ucase.getCache().isVerifing()) {//正在审核
                            presenter.activity.showError(responseResult.getApi_msg(presenter.activity.getResources().getString(R.string.default_iden_ing)));
                        } else {
                            presenter.activity.showError(responseResult.getApi_msg(presenter.activity.getResources().getString(R.string.default_iden_no)));
                            ActivityRouter.getRoute("IDENTITYACTIVITY").startActivity(presenter.activity, null);
                        }
                    }
                    break;
                    case "104": {
                        // Codes 104 and 105 follow the same pattern, starting the BINDWXACTIVITY
                        // and BINDMOBILEACTIVITY routes.
                        presenter.activity.showError(responseResult.getApi_msg(presenter.activity.getResources().getString(R.string.default_nowx_tip)));
                        ActivityRouter.getRoute("BINDWXACTIVITY").startActivity(presenter.activity, null);
                    }
                    break;
                    case "105": {
                        presenter.activity.showError(responseResult.getApi_msg(presenter.activity.getResources().getString(R.string.default_nomobile_tip)));
                        ActivityRouter.getRoute("BINDMOBILEACTIVITY").startActivity(presenter.activity, null);
                    }
                    break;
                    default:
                        // Unlisted codes show the server message with no fallback text and no
                        // navigation.
                        presenter.activity.showError(responseResult.getApi_msg());
                }
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            HttpHelper.getInstance(presenter.application).reportParseError(message, response);
        }

    }


}
