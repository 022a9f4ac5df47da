/*
 * When the list adapter calls clear() on this listener, the owning fan screen loads its next page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class FanAdapterListener extends AdapterStub {
    final FanFragment fragment;

    FanAdapterListener(FanFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void clear() {
        fragment.loadMore();
    }
}
