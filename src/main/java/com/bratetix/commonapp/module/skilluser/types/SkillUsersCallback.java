/*
 * Turns the reply of the user-list request into one call of activity.onUsersLoaded on the UI
 * thread, passing either the page's data or null. A reply that Gson can't parse is reported
 * through HttpHelper and then handled the same way as a failed request.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Result of v4/skill/showlist: the page of users, or null on a failed request or a code other
 * than 200.
 */
class SkillUsersCallback extends HttpCallback {
    final SkillTypeUsersActivity activity;

    SkillUsersCallback(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        UserListResponse result = null;
        try {
            result = new Gson().fromJson(response, UserListResponse.class);
        } catch (Exception e) {
            HttpHelper.getInstance(activity.getApplication()).reportParseError(call, response);
        }
        // The lambda can only capture an effectively final variable, and result is assigned twice,
        // so it gets this final copy.
        UserListResponse page = result;
        // A null page and a code other than "200" both pass null, the same value a network failure
        // passes.
        activity.runOnUiThread(() -> activity.onUsersLoaded(
                page != null && "200".equals(page.getApi_code()) ? page.data : null));
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.runOnUiThread(() -> activity.onUsersLoaded(null));
    }
}
