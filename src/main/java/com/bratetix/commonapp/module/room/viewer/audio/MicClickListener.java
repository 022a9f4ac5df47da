/*
 * Click handler that closes the audio activity's open panels on any click, ignoring the clicked
 * view.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

class MicClickListener implements View.OnClickListener{
    final AudioPullActivity activity;

    MicClickListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePanels();
    }
}
