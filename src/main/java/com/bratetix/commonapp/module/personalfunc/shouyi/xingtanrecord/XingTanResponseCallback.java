/*
 * Applies the reply to the record fragment's request. When the parse succeeds with code "200", the
 * fragment's shared list is cleared unless loadType is 1, and then extended with the returned
 * items. Success and failure both end the same way: they set whether pull-up loading is allowed
 * and post the fragment's event object so the list is redrawn.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class XingTanResponseCallback extends HttpCallback {
    final XingTanShouyiRecordFragment fragment;

    XingTanResponseCallback(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // On failure the list is untouched, and pull-up stays enabled only for a non-empty list
        // that is an exact multiple of the page size.
        if (fragment.records.size() % fragment.pageSize == 0 && fragment.records.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.eventData);
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {

            Gson gson = new Gson();
            TuiGuangShouyiRecordResponse pojo = gson.fromJson(response, TuiGuangShouyiRecordResponse.class);
            if (pojo.getApi_code().equals("200")) {
                ArrayList<TuiGuangShouyiRecordItem> data = pojo.data;

                if (fragment.loadType != 1) {//非加载更多
                    fragment.records.clear();
                }
                boolean needNotify = data != null & data.size() != 0;
                if (needNotify) {
                    fragment.records.addAll(data);
                }
            }
        } catch (Exception e) {

        }

        // A full last page, such as 15 of 15, leaves room for more; a short one, such as 9, turns
        // pull-up off.
        if (fragment.records.size() % fragment.pageSize == 0 && fragment.records.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.eventData);
    }
}
