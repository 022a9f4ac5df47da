/*
 * Pull listener that reruns the room no-friend activity's refreshData on a refresh pull, building
 * the adapter if needed and reloading conversations.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomNoFriendPullListener extends PullLayout.PullListener {

    final RoomNoFriendMessageActivity activity;

    RoomNoFriendPullListener(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshData();
    }
}
