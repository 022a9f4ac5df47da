/*
 * Receives callbacks from the RTC client and forwards them to RoomService: whether music may play,
 * playback progress, and status changes.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;

class RoomClientObserver extends OWTClientObserver {
    final RoomService service;

    RoomClientObserver(RoomService service) {
        this.service = service;
    }

    @Override
    public boolean isMusicAllowed() {
        return service.isMusicAllowed();
    }

    @Override
    public void onProgress(double progress) {
        service.onMusicProgress(progress);
    }

    @Override
    public void onMusicStatus(OwtMusicStatus owtMusicStatus) {
        // Status values 2 and 3 both refresh the music state, and any other status value is
        // ignored.
        if (owtMusicStatus.status == 2) {
            service.updateMusicState();
        } else if (owtMusicStatus.status == 3) {
            service.updateMusicState();
        }
    }
}
