/*
 * Connects the online user panel to the activity. It opens a card for a chosen entry, closes or
 * resets the panel, and sets the panel state values used by this screen: 0 on refresh and 1 on
 * close.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

class AudioPushOnlineUserListener extends RoomUserListener {
    final AudioPushActivity activity;

    AudioPushOnlineUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        // The title string is passed as the card's user id, with no nickname.
        activity.showUserCard(title, null, false);
        // Closes the panel once the card is requested, which also sets panel state 1.
        onClose();
    }

    @Override
    public void onClose() {
        super.onClose();
        // A panel that is still showing is collapsed. Otherwise it is reset to its start state.
        if (activity.onlineUserPanel.isShowing()) {
            activity.collapseUserPanel();
        } else {
            activity.resetUserPanel();
        }
        activity.setPanelState(1);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        activity.setPanelState(0);
    }

    @Override
    public void onSlide(float alpha) {
        activity.setOnlineUserAlpha(alpha);
    }
}
