/*
 * Handles the reply to a follow request that names the user by number. On a "200" code it posts a
 * FollowUserData with this usernumber and isfollow "1", then calls UserInfoManager.postUserQuery.
 * Any other code, a network failure or a parse failure is shown through the owner's activity.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows a user by number; on success announces isfollow "1" for that number.
 */
class FollowUserByNumberCallback extends HttpCallback {
    final UserInfoManager owner;
    /**
     * Kept from the request so the event names the user that was followed; the reply itself is not
     * read for it.
     */
    final String usernumber;

    FollowUserByNumberCallback(UserInfoManager owner, String usernumber) {
        this.owner = owner;
        this.usernumber = usernumber;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            // Calling equals on the code throws when it is missing, which sends the reply to the
            // parse-error branch.
            if (result.getApi_code().equals("200")) {
                // Only usernumber is set; userid stays unset, and the local follow records are not
                // touched on this path.
                FollowUserData data = new FollowUserData();
                data.usernumber = usernumber;
                data.isfollow = "1";
                EventBus.getDefault().post(data);
                UserInfoManager.postUserQuery();
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
