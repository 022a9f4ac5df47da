/*
 * Adapter stub whose clear override loads more of the room activity's secondary list instead of
 * clearing anything.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class RoomAdapterLoadListener extends AdapterStub {
    final RoomMessageActivity activity;

    RoomAdapterLoadListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadMoreSecondaryList();
    }
}
