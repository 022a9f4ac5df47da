/*
 * Parses the tag list response with Gson into ZhuboYXResponse. On api_code "200" with a non-empty
 * list, it replaces the contents of the activity's tagItems in place, keeping the list object the
 * adapter binds. It then posts the shared TagListData so onTagChange builds the views on the main
 * thread. An empty list changes nothing, other codes show the server message, and any exception
 * while parsing shows the JSON error.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.room.ZhuboYXResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class LoadTagCallback extends HttpCallback {
    final AddZhuBoTagActivity activity;

    LoadTagCallback(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        this.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            ZhuboYXResponse result = gson.fromJson(response, ZhuboYXResponse.class);
            if (result.getApi_code().equals("200")) {
                ArrayList<YXItem> items = result.data;
                if (items != null && items.size() != 0) {
                    this.activity.tagItems.clear();
                    this.activity.tagItems.addAll(items);
                    EventBus.getDefault().post(this.activity.tagListData);
                }
            } else {
                this.activity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            this.activity.showJsonError();
        }
    }
}
