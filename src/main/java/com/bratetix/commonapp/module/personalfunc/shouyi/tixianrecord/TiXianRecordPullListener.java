/*
 * Turns pull gestures on the withdrawal list into requests by setting the activity's page and
 * loadType, then calling loadWithdrawRecords.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import lib.pulllayout.PullLayout;

class TiXianRecordPullListener extends PullLayout.PullListener {
    final TiXianRecordActivity activity;

    TiXianRecordPullListener(TiXianRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        // Next page index comes from how many records are already loaded, e.g. 30 records with
        // pageSize 15 give page 2.
        activity.page = activity.records.size() / activity.pageSize;
        // loadType 1 makes the callback append instead of clearing.
        activity.loadType = 1;
        activity.loadWithdrawRecords();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // A refresh always restarts from the first page.
        activity.page = 0;
        // loadType 0 tells the callback to clear existing records before adding the new page.
        activity.loadType = 0;
        activity.loadWithdrawRecords();
    }
}
