/*
 * On share, opens the share chooser with the room number, room title and roomInfo nickname as
 * extras and MODE set to 5.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class ShareListener extends HbqDialog.ShareDialogAction {

    final AudioPullActivity activity;

    ShareListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        intent.putExtra("SHOWTITLE", activity.roomInfo.getRoomTitle());
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        // The target screen is looked up by the SHARECHOOSEACTIVITY route key, and the activity is
        // the starting context.
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}
