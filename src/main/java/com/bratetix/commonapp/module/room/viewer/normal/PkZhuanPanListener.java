/*
 * Passes the wheel's result string, unchanged, to the activity's tip dialog.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;

/**
 * Shows the PK wheel's result.
 */
class PkZhuanPanListener extends PKZhuanPanWebRL.ResultListener {
    final FullScreenPullActivity activity;

    PkZhuanPanListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.showTipDialog(result);
    }
}
