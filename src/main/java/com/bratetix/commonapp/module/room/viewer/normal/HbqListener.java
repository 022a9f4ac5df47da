/*
 * After the dialog's own share handling runs, this starts the routed share chooser with the room's
 * number, title and anchor nickname.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

/**
 * Shares the room from the red pack result (share mode 5, the red pack share).
 */
class HbqListener extends HbqDialog.ShareDialogAction {
    final FullScreenPullActivity activity;

    HbqListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        // super.onShare runs first, so the base behaviour happens before the chooser starts.
        super.onShare();
        Intent intent = new Intent();
        // The extra keys must match what the share chooser reads, and roomInfo must be set by the
        // time of the tap.
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        intent.putExtra("SHOWTITLE", activity.roomInfo.getRoomTitle());
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}
