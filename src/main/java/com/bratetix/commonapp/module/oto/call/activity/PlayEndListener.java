/*
 * Completion callback that notifies the receiving activity through onReceiveSoundComplete when the
 * media player finishes playback.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.media.MediaPlayer;

class PlayEndListener implements MediaPlayer.OnCompletionListener {
    final OtoReceiveActivity activity;

    PlayEndListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onReceiveSoundComplete();
    }
}
