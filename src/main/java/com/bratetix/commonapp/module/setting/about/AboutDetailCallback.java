/*
 * Turns the about-page list response into the loader's shared AboutDetailData and posts it on
 * EventBus after every successful HTTP callback. A "200" code stores the server list; any other
 * code, or any exception while parsing, stores null, which tells the subscriber to show an empty
 * list. The same data object is posted each time.
 */
package com.bratetix.commonapp.module.setting.about;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.setting.about.AboutDetailResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AboutDetailCallback extends HttpCallback {

    final AboutDetailLoader loader;

    AboutDetailCallback(AboutDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage message, String responseInfo) {
        try {
            AboutDetailResponse response = new Gson().fromJson(responseInfo, AboutDetailResponse.class);
            // A null code throws here and is caught below, which leaves the list null.
            if (response.getCode().equals("200")) {
                loader.data.list = response.data;
            } else {
                loader.data.list = null;
            }

        } catch (Exception e) {
            loader.data.list = null;

        }
        EventBus.getDefault().post(loader.data);
    }


}
