/*
 * Receives the reply to MyChengWeiManager.loadList and fills the manager's shared listData from a
 * MyChengWeiResponse. Network failure, a non-"200" code and a parse error all leave list null.
 * Every outcome posts that same listData object on the default EventBus, so subscribers see
 * exactly one event per load.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;
import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class MyChengWeiListCallback extends HttpCallback {
    final MyChengWeiManager manager;

    MyChengWeiListCallback(MyChengWeiManager myChengWeiManager) {
        this.manager = myChengWeiManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {
        // listData already exists because loadList creates it before sending, so failure can be
        // reported on the same object.
        this.manager.listData.list = null;
        EventBus.getDefault().post(this.manager.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        try {
            MyChengWeiResponse myChengWeiResponse = new Gson().fromJson(str, MyChengWeiResponse.class);
            if (myChengWeiResponse.getApi_code().equals("200")) {
                ArrayList<MyChengWeiItem> arrayList = myChengWeiResponse.data;
                MyChengWeiListData myChengWeiListData = this.manager.listData;
                // May still be null if the JSON has no data field, which subscribers then see just
                // like a failure; an empty data array gives a non-null empty list.
                myChengWeiListData.list = arrayList;
            } else {
                this.manager.listData.list = null;
            }
        } catch (Exception e) {
            this.manager.listData.list = null;
        }
        // Posted after every branch, including the catch, so a subscriber waiting on this event is
        // never left without a reply.
        EventBus.getDefault().post(this.manager.listData);
    }
}
