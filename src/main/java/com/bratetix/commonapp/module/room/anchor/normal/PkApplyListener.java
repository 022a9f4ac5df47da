/*
 * Answers another anchor's PK apply through answerPkApply, passing true for accept and false for
 * refuse.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.live.entity.PKApplyInfo;

/**
 * Answers a PK apply from another anchor: accept or refuse.
 */
class PkApplyListener extends PkFromDialog.Callback {
    final FullScreenPushActivity activity;

    PkApplyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(PKApplyInfo applyInfo) {
        // The base callback runs first, and then the activity gets the apply unchanged.
        super.onAccept(applyInfo);
        activity.answerPkApply(applyInfo, true);
    }

    @Override
    public void onRefuse(PKApplyInfo applyInfo) {
        super.onRefuse(applyInfo);
        activity.answerPkApply(applyInfo, false);
    }
}
