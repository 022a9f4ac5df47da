/*
 * Cycles the reward animation on a background thread. Each pass loads one of fourteen reward
 * frames into the view's currentBitmap and posts the shared bitmapData event so the main-thread
 * subscriber redraws. Frames advance every frameInterval ms until rewardAnimating is cleared. The
 * loop then marks itself stopped so startRewardLoop can launch it again.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.util.Log;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapLoader;

import org.greenrobot.eventbus.EventBus;

import lib.util.DateUtil;

class RewardBitmapRunnable implements Runnable {
    final ShowingGiftView view;

    RewardBitmapRunnable(ShowingGiftView view) {
        this.view = view;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        int num = 0;
        // The loop ends at the first check after stopRewardLoop or releaseResources clears
        // rewardAnimating, so one more frame may still be posted.
        while (view.rewardAnimating) {
            long start = DateUtil.getCurrentMS();
            if (num == 0) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward0);
            } else if (num == 1) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward1);
            } else if (num == 2) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward2);
            } else if (num == 3) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward3);
            } else if (num == 4) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward4);
            } else if (num == 5) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward5);
            } else if (num == 6) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward6);
            } else if (num == 7) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward7);
            } else if (num == 8) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward8);
            } else if (num == 9) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward9);
            } else if (num == 10) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward10);
            } else if (num == 11) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward11);
            } else if (num == 12) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward12);
            } else if (num == 13) {
                view.currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward13);
            }

            // The same bitmapData object is reposted every frame, and the subscriber in
            // ShowingGiftView draws currentBitmap rather than this field.
            view.bitmapData.bitmap = view.currentBitmap;
            EventBus.getDefault().post(view.bitmapData);
            Log.d("ShowingGiftView", "run: " + num);
            // Wraps after reward13: 13 + 1 = 14 and 14 % 14 = 0, so the frames repeat from
            // reward0.
            num = (num + 1) % 14;

            long end = DateUtil.getCurrentMS();
            long cost = end - start;
            // Pads each pass to frameInterval. With the default 100 ms and a pass that took 30 ms,
            // it sleeps 70 ms; a pass longer than frameInterval skips the sleep.
            long result = view.frameInterval - cost;
            if (result > 0) {
                try {
                    Thread.sleep(result);
                } catch (InterruptedException e) {
                }
            }
        }
        // Lets a later startRewardLoop call get past its rewardLoopRunning guard and submit a new
        // loop.
        view.rewardLoopRunning = false;
    }
}
