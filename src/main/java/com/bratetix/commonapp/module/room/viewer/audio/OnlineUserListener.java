/*
 * Bridges the online-user panel to the activity: closing restores the main views and reports state
 * 1, refreshing reports state 0, and slides are passed straight through.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

class OnlineUserListener extends RoomUserListener {
final AudioPullActivity activity;

    OnlineUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(String oldtitle) {
        super.onTitleChanged(oldtitle);
        // Shows the card for the value passed as oldtitle, then closes the panel through onClose
        // so the views are restored.
        activity.showUserCard(oldtitle, null, false);
        onClose();
    }

    @Override
    public void onClose() {
        super.onClose();
        if (activity.viewSwitcher.isSwitched()) {
            activity.showSwitchedViews();
        } else {
            activity.showDefaultViews();
        }
        activity.updateOnlineUserState(1);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        activity.updateOnlineUserState(0);
    }

    @Override
    public void onSlide(float s) {
        activity.handleOnlineSlide(s);
    }
}
