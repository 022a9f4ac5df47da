/*
 * Turns the set-password response into a PwdData status on the owning PwdModel and posts it. It
 * clears the model's busy flag on every path so that another submit can go through.
 */
package com.bratetix.commonapp.module.login.password.reset;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SetPwdCallback extends HttpCallback {

    final PwdModel owner;
    
    SetPwdCallback(PwdModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void onFailure(CallMessage msg, Throwable e) {
        owner.idle = true;
        owner.result.status = PwdData.NETERROR;
        EventBus.getDefault().post(owner.result);
    }
    @Override
    public void onSuccess(CallMessage msg, String result) {
        try {
            Gson json = new Gson();
            ResponseResult res = json.fromJson(result, ResponseResult.class);

            // Only an api_code of exactly "200" counts as success. Any other code is an API error
            // that carries the server's message.
            if (res.getApi_code().equals("200")) {
                owner.result.status = PwdData.SUCCESS;
                EventBus.getDefault().post(owner.result);
            }
            else {
                owner.result.status = PwdData.APIERROR;
                owner.result.msg = res.getMsg();
                EventBus.getDefault().post(owner.result);
            }

        }
        catch (Exception e) {
            owner.result.status = PwdData.JSONERROR;
        EventBus.getDefault().post(owner.result);
            HttpHelper.getInstance(owner.app).reportParseError(msg,result);
        }
        owner.idle = true;
    }
}
