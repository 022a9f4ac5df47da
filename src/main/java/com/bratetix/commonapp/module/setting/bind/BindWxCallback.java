/*
 * Handles the HTTP result of a BindWxTask request. The body is parsed into BindResponse, and on
 * api_code "200" the cached WX OAuth is replaced from the type "4" entry and the cache is saved.
 * The task's shared WxBindData is then posted with SUCCESS, APIERROR, JSONERROR or NETERROR.
 */
package com.bratetix.commonapp.module.setting.bind;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.setting.BindResponse;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class BindWxCallback extends HttpCallback {
    final BindWxTask task;

    BindWxCallback(BindWxTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable t) {
        task.status.status = WxBindData.NETERROR;
        EventBus.getDefault().post(task.status);
    }

    @Override
    public void onSuccess(CallMessage msg, String s) {
        try {
            BindResponse data = new Gson().fromJson(s, BindResponse.class);
            // A missing api_code throws a NullPointerException here, which is caught and reported
            // as JSONERROR.
            if (data.getApi_code().equals("200")) {

                UserCache userCache = UserCache.getInstance().getCache();
                ArrayList<Oauths> oauthses = data.data.oauths;
                if (oauthses != null && oauthses.size() != 0) {
                    for (Oauths oauths : oauthses) {
                        // Each type "4" entry builds a new record, so with several entries the
                        // last one wins. With none the old record stays, and SUCCESS is still
                        // posted.
                        if ("4".equals(oauths.type)) {
                            WXOAuth value = new WXOAuth();
                            // canChange is true only when force is exactly "1"; the account screen
                            // uses it to decide whether the WX row stays enabled.
                            value.canChange = "1".equals(oauths.force);
                            value.nick = oauths.external_name;
                            // Falls back to the nick from the SDK login when the server returns no
                            // name.
                            if (StringUtil.isEmptyOrNull(value.nick)){
                                value.nick = task.nick;
                            }
                            userCache.wxOAuth = value;
                        }
                    }
                }
                UserCache.getInstance().saveCache(userCache);
                task.status.status = WxBindData.SUCCESS;
                EventBus.getDefault().post(task.status);
            } else {
                task.status.status = WxBindData.APIERROR;
                task.status.msg = data.getMsg();
                EventBus.getDefault().post(task.status);
            }
        } catch (Exception e) {
            task.status.status = WxBindData.JSONERROR;
            EventBus.getDefault().post(task.status);
            HttpHelper.getInstance(task.app).reportParseError(msg, s);
        }
    }
}
