/*
 * Adapter stub whose clear() reloads the owning BefriendFragment's list rather than emptying any
 * data itself.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class ListRefreshHandler extends AdapterStub {
    final BefriendFragment owner;

    ListRefreshHandler(BefriendFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void clear() {
        owner.reloadList();
    }
}
