/*
 * Both buttons of the team-PK time dialog lead into answer, and they differ only in the flag they
 * pass.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeAddDialog;
import com.bratetix.live.entity.PKTimeAddApplyInfo;

/**
 * Answers the ask for more team-PK time shown last.
 */
class TimeAddApplyListener extends TeamPkTimeAddDialog.TeamPkTimeAddListener {
    final FullScreenPullActivity activity;

    TimeAddApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        answer(true);
    }

    @Override
    public void onCancel() {
        answer(false);
    }

    private void answer(boolean agree) {
        // The info is read from the activity's timeAddApplyData when the answer is given, not when
        // the dialog opened. With no data stored, null is sent as the info.
        PKTimeAddApplyInfo info = activity.timeAddApplyData == null ? null : activity.timeAddApplyData.info;
        if (RoomService.isRunning()) {
            RoomService.getInstance().answerPkTimeAdd(info, agree);
        }
    }
}
