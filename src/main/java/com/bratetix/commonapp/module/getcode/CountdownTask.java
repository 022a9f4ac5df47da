/*
 * Counts the owner's countdown down once per second and posts a TIMEING event for each value. It
 * then resets the owner and posts TIMEEND.
 */
package com.bratetix.commonapp.module.getcode;

import org.greenrobot.eventbus.EventBus;

class CountdownTask implements Runnable {
    final CodeSender owner;

    CountdownTask(CodeSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.running = true;
        // Runs while countdown >= 0, so starting from 60 it posts 61 ticks, 60 down to 0.
        while (owner.countdown >= 0 && owner.running) {
            owner.statusData.time = String.valueOf(owner.countdown);
            owner.statusData.status = CodeStatusData.TIMEING;
            EventBus.getDefault().post(owner.statusData);

            try {
                // An interrupt only shortens this sleep. The loop ends because running is also
                // checked.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {

            }
            owner.countdown--;
        }

        // Reset here, so the next countdown starts from the full wait.
        owner.countdown = CodeSender.COUNTDOWN_SECONDS;

        owner.ready = true;
        owner.statusData.status = CodeStatusData.TIMEEND;
        EventBus.getDefault().post(owner.statusData);
    }
}
