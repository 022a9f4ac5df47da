/*
 * Media player completion callback that tells the calling activity its call sound has finished,
 * through onCallSoundComplete.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.media.MediaPlayer;

class EndPlayListener implements MediaPlayer.OnCompletionListener {
    final OtoCallActivity activity;

    EndPlayListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onCallSoundComplete();
    }
}
