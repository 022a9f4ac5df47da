/*
 * Updates the hold-to-talk button's text, and shows toasts, as a voice recording starts, fails, is
 * cancelled or finishes. Finished recordings are passed to the chat helper to send.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.chat.VoiceRecordView;

class VoiceRecordListener extends VoiceRecordView.RecordListener {
    final ChatFragment fragment;

    VoiceRecordListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStopFailed(long time) {
        // A time under 500 is treated as too short: the user gets the short-time tip and the
        // button text is reset, while longer failures show the error text. For example, 300 shows
        // the tip and 800 shows the error.
        if (time < 500) {
            fragment.showToast(fragment.getResources().getString(R.string.Chat_time_tip));
            fragment.voiceButton.setText(fragment.getResources().getString(R.string.Chat_anzhu_txt));
        } else {
            fragment.voiceButton.setText(fragment.getResources().getString(R.string.Chat_error_tip));
        }
    }

    @Override
    public void onStartFailed() {
        fragment.voiceButton.setText(fragment.getResources().getString(R.string.Chat_error_tip));
    }

    @Override
    public void onStarted() {
        fragment.voiceButton.setText(fragment.getResources().getString(R.string.Chat_songkai_send));
    }

    @Override
    public void onCancel() {
        fragment.voiceButton.setText(fragment.getResources().getString(R.string.Chat_anzhu_txt));
    }

    @Override
    public void onFinish(String path, long time) {
        fragment.voiceButton.setText(fragment.getResources().getString(R.string.Chat_anzhu_txt));
        // The same 500 threshold applies on finish, so a 499 recording is dropped with a tip,
        // while 500 or more is sent.
        if (time < 500) {
            fragment.showToast(fragment.getResources().getString(R.string.Chat_time_tip));
        } else {
            fragment.chatHelper.sendVoice(path, time);// 发送语音
        }
    }
}
