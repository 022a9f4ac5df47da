/*
 * Pull listener that answers a refresh pull by calling refreshConversations on the room activity;
 * it does not override onLoadMore.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomLoadMoreListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomLoadMoreListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshConversations();
    }
}
