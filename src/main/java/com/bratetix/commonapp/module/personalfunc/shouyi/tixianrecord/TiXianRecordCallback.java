/*
 * Merges one withdrawal page into the activity's records and then posts the activity's listData so
 * the screen redraws. On success with api_code 200 it clears first unless loadType is 1, then
 * appends. Failure and parse errors leave records untouched. Both paths recompute whether pull-up
 * loading stays enabled before posting.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordItem;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class TiXianRecordCallback extends HttpCallback {
    /**
     * Held for the whole request; all state read and written lives on this activity.
     */
    final TiXianRecordActivity activity;

    TiXianRecordCallback(TiXianRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable ex) {
        updateFootPull();
        // 触发 UI 刷新
        EventBus.getDefault().post(activity.listData);
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            WithDrawRecordResponse res = new Gson().fromJson(response, WithDrawRecordResponse.class);
            // Records change only on api_code "200"; other codes leave the list as it was.
            if (res.getApi_code().equals("200")) {
                ArrayList<WithDrawRecordItem> records = res.data;
                if (activity.loadType != 1) {
                    // 刷新时清空旧数据
                    activity.records.clear();
                }
                if (records != null) {
                    activity.records.addAll(records);
                }
            }
        } catch (Exception e) {
            // 解析失败时忽略
        }
        updateFootPull();
        // 触发 UI 刷新
        EventBus.getDefault().post(activity.listData);
    }

    /**
     * Load more stays on only while the list holds whole pages, e.g. 30 of 15; 0 or 17 turn it
     * off.
     */
    private void updateFootPull() {
        int size = activity.records.size();
        activity.pullLayout.setCanPullFoot(size % activity.pageSize == 0 && size != 0);
    }
}
