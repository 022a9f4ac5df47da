/*
 * Turns pull gestures on the record list into requests: refresh reloads page 0 and replaces the
 * list, while load-more requests the page after those already held and appends it.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import lib.pulllayout.PullLayout;

class DuiHuanRecordPullListener extends PullLayout.PullListener {
    final DuiHuanRecordActivity activity;

    DuiHuanRecordPullListener(DuiHuanRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        // For example, 15 records with pageSize 15 requests page 1.
        activity.page = activity.records.size() / activity.pageSize;
        activity.loadType = 1;
        activity.loadExchangeRecords();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.page = 0;
        activity.loadType = 0;
        activity.loadExchangeRecords();
    }
}
