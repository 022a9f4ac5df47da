/*
 * Builds the guard panel on the first loadShouHu call, keeps it for later calls, and slides it in
 * and out. release must follow to unregister the event bus that the panel registered on creation.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;

/**
 * 电台守护 (guard) mode: the room's users, to pick one for the guard mode, in a panel of their own
 * over the room (AudioOnlineUserListener); a user picked there shows their card and the panel goes.
 */
class ShouHuController {
    final AudioPullActivity activity;
    private AudioRoomUserListRL shouHuPanel;

    ShouHuController(AudioPullActivity activity) {
        this.activity = activity;
    }

    void loadShouHu(String roomNumber) {
        // The panel is created once: it is added full-screen to the activity content, invisible,
        // and registered with the bus; later calls only change the room.
        if (shouHuPanel == null) {
            shouHuPanel = new AudioRoomUserListRL(activity);
            shouHuPanel.setVisibility(View.INVISIBLE);
            activity.addContentView(shouHuPanel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shouHuPanel.setActivity(activity);
            shouHuPanel.setListener(new AudioOnlineUserListener(activity));
            shouHuPanel.registerBus();
        }
        shouHuPanel.setRoomnumber(roomNumber);
        // Before layout the width is 0, so 1 is used as the slide target.
        shouHuPanel.slideTo(shouHuPanel.getWidth() > 0 ? shouHuPanel.getWidth() : 1, 150);
    }

    boolean isShowing() {
        return shouHuPanel != null && shouHuPanel.isShowing();
    }

    void dismiss() {
        if (isShowing()) {
            // Offset 0 is the closed position.
            shouHuPanel.slideTo(0, 150);
        }
    }

    void release() {
        // If the panel was never built, there is nothing to unregister.
        if (shouHuPanel != null) {
            shouHuPanel.unregisterBus();
        }
    }
}
