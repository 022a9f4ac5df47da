/*
 * Handles the reply-setting request from IdentityVerifier.saveReplySettings. On api_code "200" it
 * posts the verifier's tagged replySettings holder on EventBus. Otherwise it shows the server
 * message on the verifier's current activity.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ReplySettingCallback extends HttpCallback {
    final IdentityVerifier identity;

    ReplySettingCallback(IdentityVerifier replyQuestion) {
        identity = replyQuestion;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable exception) {
        super.onFailure(callMessage, exception);
        identity.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String body) {
        super.onSuccess(callMessage, body);
        try {
            ResponseResult responseResult = new Gson().fromJson(body, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(identity.replySettings);
            } else {
                identity.activity.showError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            identity.activity.showJsonError();
            HttpHelper.getInstance(identity.application).reportParseError(callMessage, body);
        }
    }
}
