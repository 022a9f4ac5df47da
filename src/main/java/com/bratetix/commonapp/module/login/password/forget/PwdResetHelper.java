/*
 * Validates password-reset input and sends it to the server, reporting each outcome by posting one
 * reused PwdData instance on EventBus. Checks run in the order mobile, code, password,
 * confirmation, then match, and the first failure is posted and ends the call. When all checks
 * pass it clears ready, posts START and issues the request; ResetPwdCallback posts the result and
 * sets ready again.
 */
package com.bratetix.commonapp.module.login.password.forget;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PwdResetHelper {

    Application application;
    /**
     * False while a request is pending; resetPwd then returns silently, so repeated submits send
     * only one request.
     */
    boolean ready;

    /**
     * The same object is posted for every status, so each new status overwrites the previous one.
     */
    PwdData pwdData;

    public PwdResetHelper(Application application) {
        this.application = application;
        ready = true;
        pwdData = new PwdData();
    }

    public void resetPwd(String mobile, String code, String pwd, String pwdConfirm) {
        if (!ready) {
            return;
        }

        if (StringUtil.isEmptyOrNull(mobile)) {
            pwdData.status = PwdData.MOBILENULL;
            EventBus.getDefault().post(pwdData);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            pwdData.status = PwdData.CODENULL;
            EventBus.getDefault().post(pwdData);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            pwdData.status = PwdData.PWDNULL;
            EventBus.getDefault().post(pwdData);
            return;
        }

        // An empty confirmation reports PWDNULL, the same status as an empty password.
        if (TextUtils.isEmpty(pwdConfirm)) {
            pwdData.status = PwdData.PWDNULL;
            EventBus.getDefault().post(pwdData);
            return;
        }

        if (!pwd.equals(pwdConfirm)) {
            pwdData.status = PwdData.PWDERROR;
            EventBus.getDefault().post(pwdData);
            return;
        }

        ready = false;
        pwdData.status = PwdData.START;
        EventBus.getDefault().post(pwdData);

        RequestParam params = new HttpHelper.RequestParams();
        params.add("mobile", mobile);
        params.add("password", pwd);
        params.add("code", code);

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/users/reset-pwd?", params, new ResetPwdCallback(this));

    }
}
