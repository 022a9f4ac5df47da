/*
 * Player-prepared callback that marks the activity's video as ready and turns on looping. It then
 * starts or pauses playback depending on the video/voice switch, and finally notifies the
 * activity.
 */
package com.bratetix.commonapp.module.oto.user;

import com.ksyun.media.player.IMediaPlayer;

class OtoUserPreparedListener implements IMediaPlayer.OnPreparedListener {
    final OtoUserInfoActivity activity;

    OtoUserPreparedListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.videoPrepared = true;
        activity.videoPlayer.setLooping(true);
        if (activity.videoVoiceSwitch != null) {
            if (activity.videoVoiceSwitch.isVideo()) {
                activity.videoPlayer.start();
            } else {
                activity.videoPlayer.pause();
            }
        } else {
            activity.videoPlayer.start();
        }

        activity.onVideoPrepared();
    }
}
