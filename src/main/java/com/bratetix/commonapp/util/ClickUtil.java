/*
 * Filters repeated clicks using one shared record of the last view id and its time.
 */
package com.bratetix.commonapp.util;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class ClickUtil {

    private static final long MIN_INTERVAL_MS = 500;

    private static int lastId;
    private static long lastTime;

    /**
     * True when the same view id was clicked again within half a second; the first click of an id
     * and clicks on another id are never fast.
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // lastTime moves on even for a fast click, so taps on one id every 400 ms all stay fast.
        boolean fast = viewId == lastId && now - lastTime < MIN_INTERVAL_MS;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
