/*
 * Offers login support for an activity: an enabled flag, stored login data and intent, and token,
 * init and logging entry points. Only setIntent does work; the other bodies are empty and getToken
 * returns null.
 */
package com.bratetix.huawei;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.SdkLoginData;

public class HuaweiSupport {
    private static final String TAG = "HuaWeiHelper";
    public static boolean enabled = true;
    private SdkLoginData loginData;
    private Intent intent;

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void login(Activity activity) {
    }

    public String getToken() {
        return null;
    }

    public void setToken(String token) {

    }

    public static void init() {
    }

    public static void initActivity(Activity activity) {
    }

    public void setLogEnabled(boolean enabled) {

    }

}
