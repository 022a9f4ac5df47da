package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

import lib.util.DateUtil;

class GiftQueueRunnable implements Runnable {
    final ShowingGiftRL giftRL;

    GiftQueueRunnable(ShowingGiftRL giftRL) {
        this.giftRL = giftRL;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Runs until every sub-queue is used up. Empty sub-queues are removed. A second gift is
        // shown from queue 1 once count is 2 or more. Each pass is padded out to
        // delaytime. At the end, threadRunnig is cleared so the queue can be started again.
        while (giftRL.queues.size() > 0) {
            long start = DateUtil.getCurrentMS();
            ConcurrentLinkedQueue<SGGInfo> first = giftRL.queues.get(0);
            if (first != null && first.size() > 0) {
                SGGInfo info = first.peek();
                giftRL.showOrQueue(info, first, true);

                if (giftRL.count >= 2 && giftRL.queues.size() > 1) {
                    first = giftRL.queues.get(1);
                    info = first.peek();
                    giftRL.showOrQueue(info, first, true);
                }

                long end = DateUtil.getCurrentMS();
                long cost = end - start;
                long delay = giftRL.delaytime;
                long result = delay - cost;
                if (result > 0) {
                    try {
                        Thread.sleep(result);
                    } catch (InterruptedException ignored) {
                    }
                }
            } else {
                giftRL.queues.remove(0);
            }
        }
        giftRL.threadRunnig = false;
    }

}
