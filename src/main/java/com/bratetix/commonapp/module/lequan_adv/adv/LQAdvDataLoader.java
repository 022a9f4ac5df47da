/*
 * Sends the anchor id as zhuboid to the room list endpoint. When the reply parses with api_code
 * "200", it posts the whole reply object on EventBus for subscribers.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads an anchor's LQ adv list and posts it as a RoomLQAdvListData event; failures post nothing.
 */
public class LQAdvDataLoader {
    Application application;

    public LQAdvDataLoader(Application application) {
        this.application = application;
    }

    public void requestList(String anchorId) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("zhuboid", anchorId);
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/lqadv/roomlist?", params, new HttpCallback() {
            @Override
            public void onFailure(CallMessage message, Throwable e) {
            }

            @Override
            public void onSuccess(CallMessage message, String s) {
                try {
                    RoomLQAdvListData data = new Gson().fromJson(s, RoomLQAdvListData.class);
                    // A null parse result, which Gson gives for an empty body, posts nothing; so
                    // does any code other than "200".
                    if (data != null && "200".equals(data.api_code)) {
                        EventBus.getDefault().post(data);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
