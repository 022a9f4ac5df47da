/*
 * Handles the HTTP result of a BindMobileTask request. The body is parsed into BindResponse, and
 * on api_code "200" the bound mobile is copied into the cached user and saved. Every path posts
 * the task's shared MobileBindData with the outcome. Both callbacks also set task.busy back to
 * true, so the task accepts the next bindMobile call.
 */
package com.bratetix.commonapp.module.setting.bind;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.setting.BindResponse;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class BindMobileCallback extends HttpCallback {
    final BindMobileTask task;

    BindMobileCallback(BindMobileTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable t) {
        // The task is released before the event is posted, so a retry from the error handler is
        // not dropped.
        task.busy = true;
        task.status.status = MobileBindData.NETERROR;
        EventBus.getDefault().post(task.status);
    }

    @Override
    public void onSuccess(CallMessage msg, String s) {
        try {
            BindResponse data = new Gson().fromJson(s, BindResponse.class);
            // A missing api_code makes equals throw a NullPointerException, which is caught below
            // and reported as JSONERROR.
            if (data.getApi_code().equals("200")) {

                UserCache userCache = UserCache.getInstance().getCache();
                ArrayList<Oauths> oauthses = data.data.oauths;
                // Only type "1" entries update the mobile. An empty external_name falls back to
                // the number that was sent. With no such entry the cache is saved unchanged and
                // SUCCESS is still posted.
                if (oauthses != null && oauthses.size() != 0) {
                    for (Oauths oauths : oauthses) {
                        if ("1".equals(oauths.type)) {
                            userCache.bindmobile = oauths.external_name;
                            if (StringUtil.isEmptyOrNull(userCache.bindmobile)) {
                                userCache.bindmobile = task.mobile;
                            }
                        }
                    }
                }
                UserCache.getInstance().saveCache(userCache);
                task.status.status = MobileBindData.SUCCESS;
                EventBus.getDefault().post(task.status);
            }else{
                task.status.status = MobileBindData.APIERROR;
                task.status.msg = data.getMsg();
                EventBus.getDefault().post(task.status);
            }
        } catch (Exception e) {
            task.status.status = MobileBindData.JSONERROR;
            EventBus.getDefault().post(task.status);
            HttpHelper.getInstance(task.app).reportParseError(msg, s);
        }
        // Runs after every onSuccess branch, including the catch.
        task.busy = true;
    }
}
