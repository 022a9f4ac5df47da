/*
 * Applies a game picked in the selection dialog to the activity's room info, then pushes the
 * updated info to the game web view.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.pojo.game.GameItem;

class GameChooseListener extends com.bratetix.commonapp.module.room.dialog.game.GameSelectListener {
    final GameRoomActivity activity;

    GameChooseListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem item) {
        // A full-screen game fills game_url, clears bottom_url and also copies its touch height.
        // Any other game fills bottom_url and clears game_url. Both branches take the height from
        // the item and build the URL from the user's token, id, number and the room number.
        if (item.isFullScreenGame()) {
            activity.roomInfo.game_url = item.getRealGameUrl(activity.userInfo.token, activity.userInfo.userid, activity.userInfo.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.bottom_url_height = item.height;
            activity.roomInfo.touch_height = item.touch_height;
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = item.getRealGameUrl(activity.userInfo.token, activity.userInfo.userid, activity.userInfo.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url_height = item.height;
        }
        activity.gameWebView.setRoomInfo(activity.roomInfo);
    }
}
