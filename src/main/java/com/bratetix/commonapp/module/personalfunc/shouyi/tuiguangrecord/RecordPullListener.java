/*
 * Maps the pull gestures of the record list onto requests: pulling down reloads page zero, and
 * pulling up asks for the page after the records already held.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import lib.pulllayout.PullLayout;

class RecordPullListener extends PullLayout.PullListener {
    final TuiGuangShouyiRecordActivity activity;

    RecordPullListener(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout parent) {
        // With page size 15 and 30 records held, this asks for page 2, the third page counting
        // from zero.
        activity.pageIndex = activity.records.size() / activity.pageSize;
        activity.loadType = 1;
        activity.requestRecords();
    }

    @Override
    public void onRefresh(PullLayout parent) {
        activity.pageIndex = 0;
        activity.loadType = 0;
        activity.requestRecords();
    }
}
