/*
 * Checks the mobile number and code, posts MobileBindData START, and sends a type "1" bind request
 * whose result BindMobileCallback handles. Calls made while a request is in flight are dropped
 * silently until the callback releases the task. The same MobileBindData object is reused and
 * changed for every post.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class BindMobileTask {
    Application app;
    // true while no bind request is pending
    boolean busy;
    MobileBindData status;
    String mobile;

    public BindMobileTask(Application app) {
        this.app = app;
        busy = true;
        status = new MobileBindData();
    }

    public void bindMobile(String mobile, String code ) {
        // A tap during a pending request does nothing and posts nothing.
        if (!busy) {
            return;
        }
        // The number is kept before the checks so the callback can fall back to it when the server
        // returns no name.
        this.mobile = mobile;
        if (StringUtil.isEmptyOrNull(mobile)) {
            status.status = MobileBindData.MOBILENULL;
            EventBus.getDefault().post(status);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            status.status = MobileBindData.CODENULL;
            EventBus.getDefault().post(status);
            return;
        }
        // A failed check returns before this point, so the task stays free for the next try.
        busy = false;
        status.status = MobileBindData.START;
        EventBus.getDefault().post(status);
        RequestParam p = new HttpHelper.RequestParams();
        // The number is sent as both the external id and name, and the code as token.
        p.add("type", "1");
        p.add("external_uid", mobile);
        p.add("external_name", mobile);
        p.add("token", code);
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "v4/users/bind?", p, new BindMobileCallback(this));
    }
}
