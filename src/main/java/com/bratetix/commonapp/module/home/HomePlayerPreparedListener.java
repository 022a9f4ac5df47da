/*
 * Once the player is prepared, the activity's video view is set to loop, started and then made
 * visible.
 */
package com.bratetix.commonapp.module.home;

import android.view.View;

import com.ksyun.media.player.IMediaPlayer;

class HomePlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    final HomeActivity activity;

    HomePlayerPreparedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.videoView.setLooping(true);
        activity.videoView.start();
        // Shown only after start, so the view is hidden while it prepares.
        activity.videoView.setVisibility(View.VISIBLE);
    }
}
