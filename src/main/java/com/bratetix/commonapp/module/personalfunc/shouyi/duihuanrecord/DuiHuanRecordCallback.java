/*
 * Handles the exchange-list reply by writing directly into DuiHuanRecordActivity's records list
 * and pull layout. On success it parses the JSON with Gson and, when api_code is "200", clears the
 * list unless loadType is 1, then appends the returned page. Both success and failure then decide
 * whether pulling up for more is allowed and post listData so the activity redraws.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordItem;
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class DuiHuanRecordCallback extends HttpCallback {
    final DuiHuanRecordActivity activity;

    DuiHuanRecordCallback(DuiHuanRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable ex) {
        // Pull-up stays enabled only when the list size is a nonzero multiple of pageSize: 30
        // records with pageSize 15 allows it, while 22 or 0 does not.
        if (activity.records.size() % activity.pageSize == 0 && activity.records.size() != 0) {
            // 可能还有下一页
            activity.pullLayout.setCanPullFoot(true);
        } else {
            // 已经到底
            activity.pullLayout.setCanPullFoot(false);
        }

        // 触发 UI 刷新
        EventBus.getDefault().post(activity.listData);
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            ExchangeRecordResponse res = gson.fromJson(response, ExchangeRecordResponse.class);
            // Any other api_code leaves records unchanged.
            if (res.getApi_code().equals("200")) {
                ArrayList<ExchangeRecordItem> records = res.data;
                if (activity.loadType != 1) {
                    // 刷新时清空旧数据
                    activity.records.clear();
                }
                if (records != null && records.size() != 0) {
                    activity.records.addAll(records);
                }
            }

        } catch (Exception e) {
            // 解析失败时忽略
        }

        if (activity.records.size() % activity.pageSize == 0 && activity.records.size() != 0) {
            // 可能还有下一页
            activity.pullLayout.setCanPullFoot(true);
        } else {
            // 已经到底
            activity.pullLayout.setCanPullFoot(false);
        }

        // 触发 UI 刷新
        EventBus.getDefault().post(activity.listData);
    }
}
