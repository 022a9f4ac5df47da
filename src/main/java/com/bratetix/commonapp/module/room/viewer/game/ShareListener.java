/*
 * Starts the share chooser screen from the share dialog.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class ShareListener extends HbqDialog.ShareDialogAction {
    final GameRoomActivity activity;

    ShareListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        // The intent carries the room number, show title and nickname under fixed keys, plus MODE
        // set to 5. It is started through the route registered as SHARECHOOSEACTIVITY, with the
        // activity as the starting context.
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        intent.putExtra("SHOWTITLE", activity.roomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}
