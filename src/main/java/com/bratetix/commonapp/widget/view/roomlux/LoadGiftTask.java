/*
 * Runnable that lowers the priority of whichever thread runs it and then passes its four stored
 * arguments to LuxGiftView.loadGift.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import java.util.ArrayList;

class LoadGiftTask implements Runnable {
    final LuxGiftView view;
    final String key;
    final String value;
    final boolean flag;
    final ArrayList items;

    LoadGiftTask(LuxGiftView view, String key, String value, boolean flag, ArrayList items) {
        this.view = view;
        this.key = key;
        this.value = value;
        this.flag = flag;
        this.items = items;
    }

    @Override
    public void run() {
        // On Android, priority 10 is the background level.
        android.os.Process.setThreadPriority(10);
        this.view.loadGift(this.key, this.value, this.flag, this.items);
    }
}
