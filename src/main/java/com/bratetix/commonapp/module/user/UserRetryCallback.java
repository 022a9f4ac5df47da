/*
 * Reloads the user on the retry path. A network failure or a parse failure increments the
 * manager's retryCount and calls loadUsers again. A "200" reply saves the user through
 * saveUserToCache with false. Any other code marks the cached UserCache as not valid, saves it,
 * and opens the ACCOUNTVERIFYACTIVITY route.
 */
package com.bratetix.commonapp.module.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UserRetryCallback extends HttpCallback {
    final UserInfoManager owner;

    UserRetryCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.retryCount++;
        owner.loadUsers();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            User user = gson.fromJson(response, User.class);
            if (user.getApi_code().equals("200")) {
                owner.saveUserToCache(user, false);
            } else {
                UserCache userCache = UserCache.getInstance().getCache();
                userCache.isValied = false;
                UserCache.getInstance().saveCache(userCache);

                // The launch context is the top of the app's activity stack, not the manager's
                // activity.
                Activity ac = (Activity) App.getApp().getActivityStack().peek();
                ActivityRouter.getRoute("ACCOUNTVERIFYACTIVITY").startActivity(ac, null);
            }
            // retryCount resets only after a reply that parses, whether it was saved or sent to
            // verification.
            owner.retryCount = 0;
        } catch (Exception e) {
            owner.retryCount++;
            owner.loadUsers();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
