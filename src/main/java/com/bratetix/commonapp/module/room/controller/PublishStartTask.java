/*
 * Runnable that starts RTC publishing through the RtcManager singleton and passes a
 * RoomPublishListener to handle the result.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.RtcManager;

class PublishStartTask implements Runnable {
    final RoomService service;

    PublishStartTask(RoomService service) {
        this.service = service;
    }

    @Override
    public void run() {
        RtcManager.getInstance().publish(new RoomPublishListener(this));
    }
}
