/*
 * Forwards the host's mic switch to the room service when it is running and to the activity's
 * connection helper when it is set, each checked independently.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;

/**
 * The host's voice when the room has no RTC session (AudioPushActivity.isRtcEnabled false): it
 * goes out with the room's connection, which also plays the background music into it, so the
 * host's mic switch is kept there.
 */
class AudioPushHelper {
    final AudioPushActivity activity;

    AudioPushHelper(AudioPushActivity activity) {
        this.activity = activity;
    }

    void setMicEnabled(boolean enabled) {
        if (RoomService.isRunning()) {
            // Both targets take a muted flag, so enabled is inverted: turning the mic on passes
            // false.
            RoomService.getInstance().setMicMuted(!enabled);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.setMicMuted(!enabled);
        }
    }
}
