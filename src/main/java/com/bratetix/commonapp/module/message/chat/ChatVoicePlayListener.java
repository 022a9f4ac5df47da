/*
 * Drives the play animation of the fragment's playingVoiceView from media player events. Start
 * begins the animation, and both a normal finish and an exception stop it. Each callback reads the
 * field when it fires and skips a null view.
 */
package com.bratetix.commonapp.module.message.chat;

import lib.util.MediaPlayerUtil;

class ChatVoicePlayListener extends MediaPlayerUtil.Listener {
    final ChatFragment fragment;

    ChatVoicePlayListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.playingVoiceView != null) {
            fragment.playingVoiceView.startPlayAnim();
        }
    }

    @Override
    public void onFinish() {
        if (fragment.playingVoiceView != null) {
            fragment.playingVoiceView.stopPlayAnim();
        }
    }

    @Override
    public void onException() {
        if (fragment.playingVoiceView != null) {
            fragment.playingVoiceView.stopPlayAnim();
        }
    }

}
