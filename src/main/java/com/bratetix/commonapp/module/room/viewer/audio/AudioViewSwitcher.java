/*
 * Holds one flag, off at start, for whether the voice type's seat layout replaces the plain seats.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

/**
 * Which seats the room shows: the plain seats (audioUserView) or, switched, the seat layout of the
 * room's voice type (派单, 电台守护, 交友, 陪聊) in their place.
 */
class AudioViewSwitcher {
    private boolean switched;

    void setSwitched(boolean switched) {
        this.switched = switched;
    }

    boolean isSwitched() {
        return switched;
    }
}
