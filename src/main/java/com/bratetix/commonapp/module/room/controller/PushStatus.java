/*
 * Plain holder written by RoomService on each push success or error. Only the interrupted flag has
 * a getter, so the time is written but not read here.
 */
package com.bratetix.commonapp.module.room.controller;

/**
 * State of the anchor's stream push: when it last changed and whether it is broken off.
 */
public class PushStatus {
    private long time;
    private boolean interrupted;

    public void setTime(long time) {
        this.time = time;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isInterrupted() {
        return interrupted;
    }
}
