package com.bratetix.commonapp.module.dynamic;

import android.os.Looper;

/**
 * Runs the post-purchase refresh on a new thread that gets its own Looper.
 */
class RefreshLooperTask implements Runnable {
    final BuyResultCallback sourceCallback;

    RefreshLooperTask(BuyResultCallback sourceCallback) {
        this.sourceCallback = sourceCallback;
    }

    @Override
    public void run() {
        // The Looper must be prepared before showPayDialog, because code that creates a Handler
        // on this thread needs one.
        Looper.prepare();
        DynamicDataManager manager = sourceCallback.owner;
        BuyResultCallback buyResultCallback = sourceCallback;
        manager.showPayDialog(buyResultCallback.activity, true);
        // Blocks this thread in its message loop; nothing shown here quits it.
        Looper.loop();
    }
}
