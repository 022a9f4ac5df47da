/*
 * Once the activity's player is prepared, sets it to loop with both channels muted and then starts
 * playback.
 */
package com.bratetix.commonapp.module.login.login;

import com.ksyun.media.player.IMediaPlayer;

class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    final LoginActivity activity;

    VideoPreparedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        //重复播放
        activity.videoPlayer.setLooping(true);
        //静音处理
        activity.videoPlayer.setVolume(0, 0);

        // Called after looping and volume are set, so playback begins already looping and muted.
        activity.videoPlayer.start();
    }
}
