/*
 * Posts WxBindData START, keeps the nick for the callback's fallback, and sends a type "4" bind
 * request with the openid, nick, token and other value. There is no input check and no in-flight
 * guard, so each call sends a request, and all calls share one WxBindData object.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class BindWxTask {
    Application app;
    WxBindData status;
    String nick;

    public BindWxTask(Application app) {
        this.app = app;
        status = new WxBindData();
    }

    public void bindWx(String openid, String nick,String token, String other) {
        status.status = WxBindData.START;
        this.nick = nick;
        EventBus.getDefault().post(status);
        RequestParam p = new HttpHelper.RequestParams();
        // external_uid carries the openid, token the SDK access token, and other the unionid
        // passed by BindWxActivity.
        p.add("type", "4");
        p.add("external_uid", openid);
        p.add("external_name", nick);
        p.add("token", token);
        p.add("other", other);
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "v4/users/bind?", p, new BindWxCallback(this));
    }
}
