/*
 * Video/voice switch callback that moves the activity between its two display modes. Video mode
 * stops voice playback and hides the voice info and action views. Voice mode shows those views
 * again.
 */
package com.bratetix.commonapp.module.oto.user;

import android.view.View;

import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;

class OtoUserSwitchListener extends InfoVideoVoiceSwitch.SwitchListener {
    final OtoUserInfoActivity activity;

    OtoUserSwitchListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSelected() {
        super.onVideoSelected();
        activity.showVideoMode();
        activity.voicePlayView.stopPlay();
        activity.voiceInfoView.setVisibility(View.INVISIBLE);
        activity.voiceActionView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVoiceSelected() {
        super.onVoiceSelected();
        // Voice playback is not started here; only the voice views are revealed.
        activity.showVoiceMode();
        activity.voiceInfoView.setVisibility(View.VISIBLE);
        activity.voiceActionView.setVisibility(View.VISIBLE);
    }
}
