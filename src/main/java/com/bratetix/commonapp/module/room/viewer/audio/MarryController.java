/*
 * Decides who may start by asking RoomUserViewControl whether the own user is on the host seat;
 * nothing else is stored.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.control.RoomUserViewControl;

/**
 * 交友 (marry) mode: who may start a round. Only the user on the host seat starts one.
 */
class MarryController {
    private final RoomUserViewControl userViewControl;

    MarryController(RoomUserViewControl userViewControl) {
        this.userViewControl = userViewControl;
    }

    boolean canStart() {
        return userViewControl.isSelfHost();
    }
}
