package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

/**
 * Pull-down on the messages tab reloads the conversations and the system row.
 */
class MessageMainPullListener extends PullLayout.PullListener {
    final MessageMainActivity activity;

    MessageMainPullListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshData();
    }
}
