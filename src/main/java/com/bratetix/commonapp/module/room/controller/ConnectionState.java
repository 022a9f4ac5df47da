/*
 * Mirrors each socket flag into the ConnectionMonitor at the moment it is set, so the monitor's
 * periodic checks see the same values as these getters. The package-private constructor means it
 * is built inside the controller package, as RoomService does, and shared through its
 * getConnectHelper.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.commonapp.module.room.roomconnection.ConnectionMonitor;

/**
 * State of the room socket as RoomSocketClient reports it. Each change is handed to the
 * ConnectionMonitor: activity feeds the ping check, a disconnect turns reconnecting on, and the
 * disconnect time restarts the reconnect backoff.
 */
public class ConnectionState {
    private final ConnectionMonitor monitor;
    private boolean connected;
    private boolean needReconnect;
    private long lastActiveTime;
    /**
     * This field is written only so the monitor gets the value, and no getter here reads it back.
     */
    private long disconnectTime;

    ConnectionState(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isNeedReconnect() {
        return needReconnect;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * The ping check runs only while connected.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        monitor.setPingEnabled(connected);
    }

    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
        // The reconnect flag and the monitor's reconnect switch always change together, so
        // isNeedReconnect reports what the monitor acts on.
        monitor.setReconnectEnabled(needReconnect);
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
        // The same timestamp restarts the monitor's ping clock, so every activity update pushes
        // the ping timeout further out.
        monitor.setLastPingTime(lastActiveTime);
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
        monitor.setLastReconnectTime(disconnectTime);
    }

    /**
     * While repushing, the monitor posts RepushStatusData on its backoff.
     */
    public void setRepushing(boolean repushing) {
        // Turning repush off leaves the last repush time as it was; only turning it on stamps a
        // new start for the backoff.
        monitor.setRepushEnabled(repushing);
        if (repushing) {
            monitor.setLastRepushTime(System.currentTimeMillis());
        }
    }
}
