/*
 * Opens the share chooser for the current room. It builds an Intent with the room number, title
 * and nickname and starts it through the SHARECHOOSEACTIVITY route.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class AudioPushShareListener extends HbqDialog.ShareDialogAction {
    final AudioPushActivity activity;

    AudioPushShareListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        // roomInfo must already be set, because getRoomTitle and nickname are read from it
        // directly.
        intent.putExtra("SHOWTITLE", activity.roomInfo.getRoomTitle());
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        // The extra keys and the MODE value form the contract with the activity started through
        // this route.
        intent.putExtra("MODE", 5);
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}
