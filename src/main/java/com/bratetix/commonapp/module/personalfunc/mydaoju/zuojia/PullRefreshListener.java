/*
 * Forwards a pull-to-refresh gesture to MyZuoJiaActivity.refresh; the activity's list handler
 * later finishes the refresh indicator.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {

    final MyZuoJiaActivity activity;

    PullRefreshListener(MyZuoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refresh();
    }
}
