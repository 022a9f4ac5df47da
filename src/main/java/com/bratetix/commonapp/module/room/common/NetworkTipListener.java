/*
 * Handles the mobile-data tip dialog for a room screen: confirming records the tip time in the
 * user cache, and cancelling finishes the room activity.
 */
package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.network.WifiTipDialog;

class NetworkTipListener extends WifiTipDialog.WifiTipListener {

    final RoomActivity activity;

    NetworkTipListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        UserCache.getInstance().getCache().notify4GTipTime();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.finish();
    }
}
