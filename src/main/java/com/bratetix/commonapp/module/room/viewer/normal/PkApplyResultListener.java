/*
 * Sends the refusal of another anchor's PK invite to RoomService, but only while the service runs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.live.entity.PKApplyInfo;

/**
 * The answer to another anchor's PK invite.
 */
class PkApplyResultListener extends PkFromDialog.Callback {
    final FullScreenPullActivity activity;

    PkApplyResultListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse(PKApplyInfo applyInfo) {
        if (RoomService.isRunning()) {
            // The refusal carries the inviter, this room's number and the invite's own time from
            // applyInfo. applyInfo must not be null, since its fields are read directly.
            RoomService.getInstance().rejectPkApply(applyInfo.from, activity.roomNumber, applyInfo.time);
        }
    }
}
