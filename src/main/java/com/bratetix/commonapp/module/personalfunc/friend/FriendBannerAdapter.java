/*
 * Routes the AdapterStub clear() callback to refreshPage() on the FriendListBannerActivity given
 * at construction.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class FriendBannerAdapter extends AdapterStub{
    final FriendListBannerActivity activity;

    FriendBannerAdapter(FriendListBannerActivity friendListBannerActivity) {
        this.activity = friendListBannerActivity;
    }

    @Override
    public void clear() {
        activity.refreshPage();
    }
}
