/*
 * Works out how much of the resend wait is left from the persisted send time and resumes the
 * countdown on the owner's executor if that wait has not run out. It writes the owner's countdown
 * and ready fields directly.
 */
package com.bratetix.commonapp.module.getcode;

import lib.util.DateUtil;

class CacheCheckTask implements Runnable {
    final CodeSender owner;

    CacheCheckTask(CodeSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long cache = CodeTimeCache.getCache(owner.application);
        long current = DateUtil.getCurrentMS();
        // Example: a code sent 15 s ago gives 60 - 15 = 45. With no saved time the cache reads 0,
        // so the result goes negative and is reset to 60 below.
        owner.countdown = CodeSender.COUNTDOWN_SECONDS - (int) ((current - cache) / 1000);
        // A saved time later than the current clock would give more than 60, so it is capped.
        if (owner.countdown > CodeSender.COUNTDOWN_SECONDS) {
            owner.countdown = CodeSender.COUNTDOWN_SECONDS;
        }
        if (owner.countdown < 0) {
            owner.countdown = CodeSender.COUNTDOWN_SECONDS;
        }
        // Only a partly used window starts a countdown; at exactly 60 the sender stays ready.
        if (owner.countdown < CodeSender.COUNTDOWN_SECONDS) {
            owner.ready = false;
            owner.startCountdown();
        }
    }
}
