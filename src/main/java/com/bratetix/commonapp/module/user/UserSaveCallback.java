/*
 * Handles the save reply. On "200" it shows the API message as a success and finishes the
 * manager's activity. Other codes, parse failures and network failures show a notice and leave the
 * activity open.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UserSaveCallback extends HttpCallback {
    final UserInfoManager owner;

    UserSaveCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(response, ResponseResult.class);
            // Comparing from the literal sends a null api_code to the error branch instead of the
            // parse branch.
            if ("200".equals(result.getApi_code())) {
                owner.activity.showApiSuccess(result.getApi_msg());
                owner.activity.finish();
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
