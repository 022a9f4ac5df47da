/*
 * Runnable that asks the view's refreshHelper to refresh, and does nothing while that helper is
 * null.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

class RefreshTask implements Runnable {
    final VoiceMarryView marryView;

    RefreshTask(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void run() {
        if (marryView.refreshHelper != null) {
            marryView.refreshHelper.refresh();
        }
    }
}
