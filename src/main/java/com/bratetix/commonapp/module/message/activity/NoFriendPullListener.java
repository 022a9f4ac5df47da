/*
 * Pull listener that reloads the no-friend activity's data through refreshData when the PullLayout
 * reports a refresh.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class NoFriendPullListener extends PullLayout.PullListener {
    final NoFriendMessageActivity activity;

    NoFriendPullListener(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshData();
    }
}
