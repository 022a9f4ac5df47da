/*
 * On share, builds an intent carrying the room number, show title, nickname and a MODE value of 5.
 * It then starts the activity registered under the SHARECHOOSEACTIVITY route, launched from the
 * receiving activity.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Intent;

import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;

class ShareClickListener extends HbqDialog.ShareDialogAction {
    final OtoReceiveActivity activity;

    ShareClickListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        intent.putExtra("SHOWTITLE", activity.roomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}
