/*
 * Maps pull gestures on the record fragment onto requests: pulling down reloads page zero, and
 * pulling up asks for the page after the records held.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import lib.pulllayout.PullLayout;

class XingTanPullListener extends PullLayout.PullListener {
    final XingTanShouyiRecordFragment fragment;

    XingTanPullListener(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout parent) {
        // With page size 15 and 45 records held, this requests page 3, the fourth page counting
        // from zero.
        fragment.pageIndex = fragment.records.size() / fragment.pageSize;
        fragment.loadType = 1;
        fragment.requestRecords();
    }

    @Override
    public void onRefresh(PullLayout parent) {
        fragment.pageIndex = 0;
        fragment.loadType = 0;
        fragment.requestRecords();
    }
}
