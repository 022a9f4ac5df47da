/*
 * HTTP reply handler for the one-to-one setting save; it reports the outcome through the
 * activity's message helpers.
 */
package com.bratetix.commonapp.module.identy.oto;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * On success the user is read again, which refreshes the switch; otherwise the switch goes back to
 * the cached state.
 */
class OtoSettingCallback extends HttpCallback {
    final OtoEditActivity activity;

    OtoSettingCallback(OtoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.showNetError();
        // showState touches views, so it is posted to the UI thread, because this callback may run
        // on another thread.
        activity.runOnUiThread(activity::showState);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            // Only api_code "200" counts as success; any other code shows the server's message and
            // restores the switch from the cache.
            if ("200".equals(result.getApi_code())) {
                activity.showApiSuccess(result.getApi_msg());
                new UserInfoManager(activity.getApplication()).loadUsers();
            } else {
                activity.showApiError(result.getApi_msg());
                activity.runOnUiThread(activity::showState);
            }
        } catch (Exception e) {
            activity.showParseException();
            HttpHelper.getInstance(activity.getApplication()).reportParseError(call, response);
        }
    }
}
