/*
 * Click handler that closes the audio activity's open panels on any click, ignoring the clicked
 * view.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final AudioPullActivity activity;

    ShareClickListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePanels();
    }
}
