/*
 * Adapter callback whose clear() asks the owning panel for the next page of users, the same path a
 * footer pull takes.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class RefreshAdapterCallback extends AdapterStub {

    final AudioRoomUserListRL owner;

    RefreshAdapterCallback(AudioRoomUserListRL owner) {
        this.owner = owner;
    }

    @Override
    public void clear() {
        owner.loadNextPage();
    }
}
