/*
 * Handles the user info reply. On "200" the parsed User is stored through saveUserToCache with
 * true, where UserRetryCallback passes false. Every other outcome clears the manager's recommender
 * to null before showing the matching notice, so recommender is kept only when the load succeeds.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UserInfoCallback extends HttpCallback {
    final UserInfoManager owner;

    UserInfoCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.recommender = null;
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            User user = gson.fromJson(response, User.class);
            if (user.getApi_code().equals("200")) {
                owner.saveUserToCache(user, true);
            } else {
                owner.recommender = null;
                owner.activity.showApiError(user.getApi_msg());
            }
        } catch (Exception e) {
            // A parse failure clears recommender like the other failures, and it also reports the
            // raw response.
            owner.recommender = null;
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
