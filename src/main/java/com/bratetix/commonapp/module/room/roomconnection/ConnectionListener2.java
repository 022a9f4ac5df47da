/*
 * Callbacks that ConnectionMonitor uses for ping timeouts and reconnect attempts.
 */
package com.bratetix.commonapp.module.room.roomconnection;

public interface ConnectionListener2 {
    void reconnect();

    void setReconnecting(boolean reconnecting);

    void onPingTimeout();
}
