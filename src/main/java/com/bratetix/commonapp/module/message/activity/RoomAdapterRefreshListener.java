/*
 * Adapter stub that redirects clear to loading more of the room activity's primary list, not to
 * emptying data.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class RoomAdapterRefreshListener extends AdapterStub {
    final RoomMessageActivity activity;

    RoomAdapterRefreshListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadMorePrimaryList();
    }
}
