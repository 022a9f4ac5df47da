/*
 * Sliding one-minute send limit: send times are kept oldest first and drop out once a minute old.
 */
package com.bratetix.commonapp.application;

import java.util.LinkedList;

/**
 * 喇叭发送频率限制：一分钟内最多发送max条
 */
public class LaBaFrequencyChecker {

    private static final long PERIOD_MS = 60 * 1000L;

    private final LinkedList<Long> sendTimes = new LinkedList<>();

    /**
     * Counts the sends of the last minute; when fewer than max, this send is counted and true is
     * returned, otherwise nothing is counted.
     */
    public synchronized boolean canSend(int max) {
        long now = System.currentTimeMillis();
        // An entry exactly 60000 ms old already drops out. With max 3, sends at 0, 10 and 20 s
        // fill the window, a send at 30 s fails, and at 60 s the first entry expires. A max of 0
        // or less always fails.
        while (!sendTimes.isEmpty() && now - sendTimes.getFirst() >= PERIOD_MS) {
            sendTimes.removeFirst();
        }
        if (sendTimes.size() >= max) {
            return false;
        }
        sendTimes.addLast(now);
        return true;
    }
}
