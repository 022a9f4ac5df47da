/*
 * Writes the avatar and cover review status into the avatarCoverStatus object held by
 * UserInfoManager and posts that same object on EventBus. Every path ends in a post, so a
 * subscriber hears back once per request and must read a null status as a failed request.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.AvatarCoverStatusResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads the avatar and cover review status; always posts avatarCoverStatus, status null on any
 * failure.
 */
class AvatarCoverStatusCallback extends HttpCallback {
    final UserInfoManager owner;

    AvatarCoverStatusCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // The object is shared across requests, so the status is cleared before posting; otherwise
        // the previous status would be posted again.
        owner.avatarCoverStatus.status = null;
        EventBus.getDefault().post(owner.avatarCoverStatus);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            AvatarCoverStatusResponse result = new Gson().fromJson(response, AvatarCoverStatusResponse.class);
            // A missing or non-200 code counts as a failure, the same as an exception from
            // parsing.
            owner.avatarCoverStatus.status = "200".equals(result.getApi_code()) ? result.data : null;
        } catch (Exception e) {
            owner.avatarCoverStatus.status = null;
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
        EventBus.getDefault().post(owner.avatarCoverStatus);
    }
}
