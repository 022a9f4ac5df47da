/*
 * Handles the response to a submission made from PIdentityActivity. Progress is hidden on every
 * outcome, and a network failure shows the net error. A body whose api_code is "200" shows the
 * server message, asks UserInfoManager to refresh user data and closes the screen. Any other code
 * shows the server message as an error.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PIdentitySubmitCallback extends HttpCallback {
    final PIdentityActivity activity;

    PIdentitySubmitCallback(PIdentityActivity pIdentityActivity) {
        activity = pIdentityActivity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable exception) {
        activity.hideProgress();
        activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String body) {
        activity.hideProgress();
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(body, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                activity.showSuccess(result.getApi_msg());
                //刷新本地用户信息
                UserInfoManager.postUserQuery();
                activity.finish();
            } else {
                activity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
            HttpHelper.getInstance(activity.getApplication()).reportParseError(callMessage, body);
        }
    }
}
