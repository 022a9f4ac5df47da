/*
 * Loads a user's video and voice and passes the data to owner.updateVideoVoice, but only for a
 * "200" code. Other codes are dropped, and this class adds no failure handling of its own; parse
 * failures are only reported through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Fetches a user's video and voice; only a 200 reply is passed on, with its data.
 */
class UserVideoCallback extends HttpCallback {
    final UserInfoManager owner;

    UserVideoCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            VideoVoiceResponse result = new Gson().fromJson(response, VideoVoiceResponse.class);
            if ("200".equals(result.getApi_code())) {
                // Nothing is shown to the user on any other path, so a caller waiting for this
                // update gets no signal when it fails.
                owner.updateVideoVoice(result.data);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
