/*
 * Sends the two sign requests to the same room endpoint with action "sign", told apart by the type
 * parameter: "sign" checks in and "info" fetches the current status. Each request lazily creates
 * one event object that the manager keeps, and the callbacks fill and post it, so repeated
 * requests reuse the same instance.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

public class SignManager {
    Application application;
    BaseActivity activity;

    SignData signData;
    CheckSignData checkSignData;

    public SignManager(Application application) {
        this.application = application;
    }

    public void requestSign(BaseActivity httpClientActivity) {
        if (signData == null) {
            signData = new SignData();
        }
        // Stored so that SignCallback can show errors on this activity. requestSignInfo never sets
        // it, and SignInfoCallback does not read it.
        this.activity = httpClientActivity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("sign");
        params.put("type","sign");
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "ajax/room.php?", params, new SignCallback(this));

    }

    public void requestSignInfo() {
        if (checkSignData == null) {
            checkSignData = new CheckSignData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("sign");
        params.put("type","info");
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "ajax/room.php?", params, new SignInfoCallback(this));
    }
}
