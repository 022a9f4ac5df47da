/*
 * Resolves every outcome of the PK level request into the shared pkLevel object and always posts
 * it. pkLevelInfo holds the parsed PKLevelInfo only for api_code "200". It is null after a network
 * failure, another code or a parse error. Subscribers therefore get one event per response and
 * must treat null as no data.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PkLevelInfoCallback extends HttpCallback {
    final UserInfoManager setter;

    PkLevelInfoCallback(UserInfoManager setter) {
        this.setter = setter;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        setter.pkLevel.pkLevelInfo = null;
        EventBus.getDefault().post(setter.pkLevel);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            Gson gson = new Gson();
            PKLevelInfo result = gson.fromJson(response, PKLevelInfo.class);
            // Comparing from the literal sends a null api_code to the else branch instead of
            // throwing; a null result still throws and is caught below.
            if ("200".equals(result.getApi_code())) {
                setter.pkLevel.pkLevelInfo = result;
            } else {
                setter.pkLevel.pkLevelInfo = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(setter.application).reportParseError(call, response);
            setter.pkLevel.pkLevelInfo = null;
        }
        EventBus.getDefault().post(setter.pkLevel);
    }
}
