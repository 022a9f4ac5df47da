/*
 * Status events that the room service posts on the default EventBus. Subscribers read status to
 * tell a start command (0) from a destroy (2), and hashCode tells them which caller posted it.
 */
package com.bratetix.commonapp.module.room.controller;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class RoomServiceStatus implements Serializable {

    public static final int STATUS_START_COMMAND = 0;
    public static final int STATUS_START_DESTORY = 2;

    public boolean resumed;
    public int status;
    public int hashCode;

    /**
     * Builds and posts a start-command event that carries the resumed flag and the caller's
     * hashCode.
     */
    public static void postStartCommand(boolean resumed, int hashCode) {
        RoomServiceStatus roomServiceStatus = new RoomServiceStatus();
        roomServiceStatus.resumed = resumed;
        roomServiceStatus.status = STATUS_START_COMMAND;
        roomServiceStatus.hashCode = hashCode;
        EventBus.getDefault().post(roomServiceStatus);
    }

    /**
     * Posts a destroy event, and resumed stays at its default false.
     */
    public static void postDestory(int hashCode) {
        RoomServiceStatus roomServiceStatus = new RoomServiceStatus();
        roomServiceStatus.status = STATUS_START_DESTORY;
        roomServiceStatus.hashCode = hashCode;
        EventBus.getDefault().post(roomServiceStatus);
    }
}
