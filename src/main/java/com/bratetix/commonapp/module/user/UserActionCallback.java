/*
 * Handles a generic user-action reply: on "200" the manager shows its dialog, and other codes,
 * parse failures and network failures show the matching notice on the manager's activity.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UserActionCallback extends HttpCallback {
    final UserInfoManager owner;

    UserActionCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(response, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                // Routing showDialog through runOnUiThread makes it run on the main thread even if
                // this callback is delivered on another thread.
                owner.activity.runOnUiThread(() -> owner.showDialog());
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }

    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        owner.activity.showNetException();
    }
}
