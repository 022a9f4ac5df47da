/*
 * Handles the reply to an unfollow request that names the user by id. On a "200" code it drops the
 * follow through owner.removeFollow, posts a FollowUserData with this userid and isfollow "0",
 * then calls UserInfoManager.postUserQuery. Other codes, network failures and parse failures go to
 * the owner's activity.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Unfollows a user by id; on success the local follow is removed and announced as isfollow "0".
 */
class UnfollowUserCallback extends HttpCallback {
    final UserInfoManager owner;
    /**
     * Kept from the request, since both the local removal and the event need the id.
     */
    final String userid;

    UnfollowUserCallback(UserInfoManager owner, String userid) {
        this.owner = owner;
        this.userid = userid;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            // A missing code makes equals throw, which lands in the parse-error branch.
            if (result.getApi_code().equals("200")) {
                // Removed before the event is posted, so anything the event triggers no longer
                // finds the follow in the owner's records.
                owner.removeFollow(userid);
                FollowUserData data = new FollowUserData();
                data.userid = userid;
                data.isfollow = "0";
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
