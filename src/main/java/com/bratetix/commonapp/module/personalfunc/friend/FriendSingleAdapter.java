/*
 * Turns the AdapterStub clear() callback into loadMore() on the owning FriendListSingleActivity,
 * which passes it to the list helper as its load-more listener.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class FriendSingleAdapter extends AdapterStub {
    final FriendListSingleActivity activity;

    FriendSingleAdapter(FriendListSingleActivity friendListSingleActivity) {
        this.activity = friendListSingleActivity;
    }

    @Override
    public void clear() {
        activity.loadMore();
    }
}
