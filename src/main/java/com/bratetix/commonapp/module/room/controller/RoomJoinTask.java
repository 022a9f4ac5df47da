/*
 * Runnable that joins the RTC room named by the service's roomInfo.rtcroom, using
 * roomInfo.usernumber as the second argument and null as the third.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.RtcManager;

class RoomJoinTask implements Runnable {
    final RoomService service;

    RoomJoinTask(RoomService service) {
        this.service = service;
    }

    @Override
    public void run() {
        RtcManager.getInstance().joinRoom(service.roomInfo.rtcroom, service.roomInfo.usernumber, null);
    }
}
