/*
 * Handles the upload of identity data from IdentityActivity. It shows percentage progress during
 * upload. On a "200" reply it moves to the first or second extra verification step when the
 * activity is in one; otherwise it shows success, refreshes user info and closes the activity.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class IdentityUploadCallback extends HttpCallback {

    final IdentityActivity activity;

    IdentityUploadCallback(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetError();

    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // Unlike the presenter-driven upload, progress is always shown here. Current 1 of total 3
        // becomes "33.333336", trimmed to "33.33".
        float f = current / (float) total;
        String percent = String.valueOf(f * 100);
        if (percent.length() > 5) {
            percent = percent.substring(0, 5);
        }
        activity.showProgress(activity.uploadingText + " " + percent + "%");
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        activity.dismissProgress();
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                // The first extra step is checked before the second, so if both report true only
                // startFirstExtraVerify runs.
                if (activity.isFirstExtraVerify()) {
                    activity.startFirstExtraVerify();
                } else if (activity.isSecondExtraVerify()) {
                    activity.startSecondExtraVerify();
                } else {
                    activity.showApiSuccess(responseResult.getApi_msg());
                    // User info is re-queried before finishing so other screens pick up the new
                    // identity state.
                    UserInfoManager.postUserQuery();
                    activity.finish();
                }
            } else {
                activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            activity.showParseError();
            HttpHelper.getInstance(activity.getApplication()).reportParseError(callMessage, response);
        }


    }
}
