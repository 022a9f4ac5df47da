/*
 * Handles the reply to a record request. A parsed reply with code "200" either replaces or extends
 * the activity's shared record list, depending on loadType. Both outcomes then decide whether
 * pull-up loading stays enabled and post the activity's event object, so the list is redrawn on
 * the main thread.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RecordResponseCallback extends HttpCallback {
    final TuiGuangShouyiRecordActivity activity;

    RecordResponseCallback(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // A failed request leaves records as they were; loading more stays possible only when the
        // list is non-empty and an exact multiple of the page size.
        if (activity.records.size() % activity.pageSize == 0 && activity.records.size() != 0) {
            activity.pullLayout.setCanPullFoot(true);
        } else {
            activity.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.eventData);
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {

            Gson gson = new Gson();
            TuiGuangShouyiRecordResponse pojo = gson.fromJson(response, TuiGuangShouyiRecordResponse.class);
            if (pojo.getApi_code().equals("200")) {
                ArrayList<TuiGuangShouyiRecordItem> data = pojo.data;

                if (activity.loadType != 1) {//非加载更多
                    activity.records.clear();
                }
                boolean needNotify = data != null & data.size() != 0;
                if (needNotify) {
                    activity.records.addAll(data);
                }
            }
        } catch (Exception e) {

        }

        // For example, 30 records with page size 15 keep pull-up enabled, while 22 records mean
        // the last page came back short, so pull-up is turned off.
        if (activity.records.size() % activity.pageSize == 0 && activity.records.size() != 0) {
            activity.pullLayout.setCanPullFoot(true);
        } else {
            activity.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.eventData);
    }
}
