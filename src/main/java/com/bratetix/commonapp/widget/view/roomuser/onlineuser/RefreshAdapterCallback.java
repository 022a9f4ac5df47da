package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

/**
 * When the adapter calls clear(), the next page is requested.
 */
class RefreshAdapterCallback extends AdapterStub {

    final AudioRoomUserListRL owner;

    RefreshAdapterCallback(AudioRoomUserListRL x0) {
        this.owner = x0;
    }

    @Override
    public void clear() {
        owner.loadNextPage();
    }
}
