/*
 * Drives the progress dialog for an upload. Each progress tick shows the manager's uploadTip
 * followed by a percentage. On completion, a "200" reply shows the API message and reloads users
 * through loadUsers, and any other code shows an error. The dialog is dismissed after a network
 * failure and at the end of every onSuccess, including a parse failure.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UploadProgressCallback extends HttpCallback {
    final UserInfoManager owner;

    UploadProgressCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.dismissProgress();
        owner.activity.showNetException();
    }

    @Override
    public void onProgress(long nowLength, long countLength, boolean isFinished) {
        // Cutting to five characters keeps two decimals for values under 100. For example, 1 of 3
        // gives 33.3333… and shows "33.33", while 1 of 1 gives "100.0", which is kept whole.
        String value = String.valueOf((float) nowLength / countLength * 100);
        if (value.length() > 5) {
            value = value.substring(0, 5);
        }
        owner.activity.showProgress(owner.uploadTip + " " + value + "%");
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(response, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                owner.activity.showApiSuccess(result.getApi_msg());
                owner.loadUsers();
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
        owner.activity.dismissProgress();
    }
}
