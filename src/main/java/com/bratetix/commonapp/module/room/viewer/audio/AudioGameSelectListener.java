/*
 * Writes a selected game into the activity's roomInfo and then hands roomInfo to gameView.
 * Full-screen games go into game_url and clear bottom_url. Other games go into bottom_url and
 * clear game_url. Both branches build the URL from the user's token, id and number plus the room
 * number, and copy the game's height.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class AudioGameSelectListener extends GameSelectListener {

    final AudioPullActivity activity;

    AudioGameSelectListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {
        if (gameItem.isFullScreenGame()) {
            activity.roomInfo.game_url = gameItem.getRealGameUrl(
                    activity.user.token,
                    activity.user.userid,
                    activity.user.usernumber,
                    activity.roomNumber
            );
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.bottom_url_height = gameItem.height;
            // touch_height is updated only for full-screen games; the other branch keeps whatever
            // value was there before.
            activity.roomInfo.touch_height = gameItem.touch_height;
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = gameItem.getRealGameUrl(
                    activity.user.token,
                    activity.user.userid,
                    activity.user.usernumber,
                    activity.roomNumber
            );
            activity.roomInfo.bottom_url_height = gameItem.height;
        }
        // Pushed to gameView after either branch, so the view gets the new URL fields and heights
        // together.
        activity.gameView.setRoomInfo(activity.roomInfo);
    }
}
