/*
 * Each call to run compares the current time against three timers: a ping timeout, a reconnect
 * timer with backoff and a repush timer with backoff. Callers record activity through
 * setLastPingTime, setLastReconnectTime and setLastRepushTime; the last two also reset their
 * interval to 5 s. Reconnect attempts are reported to the ConnectionListener2, and repush attempts
 * are posted as a RepushStatusData event on EventBus.
 */
package com.bratetix.commonapp.module.room.roomconnection;

import android.util.Log;

import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class ConnectionMonitor implements Runnable {

    private static final String TAG = "RoomConnectHelper";

    private static final long PING_TIMEOUT_MS = 60 * 1000;
    private static final long RETRY_INTERVAL_MS = 5 * 1000;

    private ConnectionListener2 listener;


    private static final long DEFAULT_INTERVAL_MS = 5 * 1000;

    private boolean pingEnabled = true;
    private boolean reconnectEnabled = false;

    private long lastPingTime;

    private long reconnectInterval = DEFAULT_INTERVAL_MS;
    private long lastReconnectTime;
    private int reconnectCount = 0;


    private boolean repushEnabled = false;
    private long repushInterval = DEFAULT_INTERVAL_MS;
    private long lastRepushTime;
    private int repushCount = 0;
    private RepushStatusData repushStatus;

    public ConnectionMonitor(ConnectionListener2 listener) {
        this.listener = listener;
    }

    public void setPingEnabled(boolean pingEnabled) {
        this.pingEnabled = pingEnabled;
    }

    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    public void setLastPingTime(long lastPingTime) {
        this.lastPingTime = lastPingTime;
    }

    @Override
    public void run() {
        long now = DateUtil.getCurrentMS();
        if (pingEnabled) {
            Log.d(TAG, "check ping");
            // run never updates lastPingTime, so onPingTimeout fires on every run while the gap
            // stays at or above 60 s, until setLastPingTime is called.
            if ((now - lastPingTime) >= PING_TIMEOUT_MS) {
                listener.onPingTimeout();
            }
        }

        // The interval grows by 5 s per attempt, so the gaps go 5, 10, 15, 20 and 25 s. On the
        // fifth attempt reconnecting is switched off, the listener gets setReconnecting(true) and
        // the count is reset, but reconnect is still called that one last time.
        if (reconnectEnabled && (now - lastReconnectTime) >= reconnectInterval) {
            Log.d(TAG, "reconnect...");
            reconnectCount++;
            if (reconnectCount >= 5) {
                setReconnectEnabled(false);
                listener.setReconnecting(true);
                reconnectCount = 0;
            } else {
                listener.setReconnecting(false);
            }
            // Disabling does not reset the interval; only setLastReconnectTime brings it back to 5
            // s.
            reconnectInterval += RETRY_INTERVAL_MS;
            lastReconnectTime = now;
            listener.reconnect();
        }

        if (repushEnabled && (now - lastRepushTime) >= repushInterval) {
            // A single RepushStatusData instance is reused and changed on each attempt, so
            // subscribers receive the same object every time.
            if (repushStatus == null) {
                repushStatus = new RepushStatusData();
            }
            Log.d(TAG, "repush...");
            repushCount++;
            // The same five-step backoff as reconnecting: the fifth attempt switches repush off
            // and posts canShowClose as true.
            if (repushCount >= 5) {
                setRepushEnabled(false);
                repushStatus.canShowClose = true;
                repushCount = 0;
            } else {
                repushStatus.canShowClose = false;
            }
            repushInterval += RETRY_INTERVAL_MS;
            lastRepushTime = now;
            EventBus.getDefault().post(repushStatus);
        }
    }

    public void setLastRepushTime(long lastRepushTime) {
        this.lastRepushTime = lastRepushTime;
        this.repushInterval = DEFAULT_INTERVAL_MS;
    }

    public void setLastReconnectTime(long lastReconnectTime) {
        this.lastReconnectTime = lastReconnectTime;
        this.reconnectInterval = DEFAULT_INTERVAL_MS;
    }

    public void setRepushEnabled(boolean repushEnabled) {
        this.repushEnabled = repushEnabled;
    }
}
