/*
 * Turns the reset request's result into a status on the owner's shared PwdData and releases the
 * owner's ready flag. A transport failure gives NETERROR. A parsed response gives SUCCESS when
 * api_code is the string "200", and otherwise APIERROR with the server message. Any exception
 * while parsing or reading the response gives JSONERROR and is reported through HttpHelper.
 */
package com.bratetix.commonapp.module.login.password.forget;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ResetPwdCallback extends HttpCallback {
    final PwdResetHelper owner;

    ResetPwdCallback(PwdResetHelper resetPwdHelper) {
        this.owner = resetPwdHelper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        owner.ready = true;
        owner.pwdData.status = PwdData.NETERROR;
        EventBus.getDefault().post(owner.pwdData);
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            ResponseResult r = new Gson().fromJson(s, ResponseResult.class);
            if (r.getApi_code().equals("200")) {
                owner.pwdData.status = PwdData.SUCCESS;
                EventBus.getDefault().post(owner.pwdData);
            } else {
                owner.pwdData.status = PwdData.APIERROR;
                owner.pwdData.msg = r.getMsg();
                EventBus.getDefault().post(owner.pwdData);
            }
        } catch (Exception e) {
            owner.pwdData.status = PwdData.JSONERROR;
            EventBus.getDefault().post(owner.pwdData);
            HttpHelper.getInstance(owner.application).reportParseError(message, s);
        }
        // Runs after the post on every path through onSuccess, so a new submit is accepted once
        // the outcome has been sent out.
        owner.ready = true;
    }
}
