/*
 * Implements press-to-record on the voice button. A press starts recording to a new timestamped
 * .mp3 in the chat directory, and dragging up switches the tip text and cancel state. Release
 * either aborts or finishes the recording, and a cancelled gesture always aborts.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.MotionEvent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.config.AppPaths;

import lib.util.DateUtil;

class VoiceRecordTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    VoiceRecordTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press Y is stored on the fragment so that later move and up events can
                // measure the upward drag.
                fragment.touchDownY = motionEvent.getY();
                fragment.recordView.startRecording(AppPaths.chatDir + DateUtil.getCurrentMS() + ".mp3");//开始录制音频
                break;
            case MotionEvent.ACTION_MOVE:
                // 上滑超过150像素即为取消
                float UpY = motionEvent.getY();
                // Y grows downward, so the press Y minus the current Y is the upward distance. For
                // example, a press at 900 and a move to 700 gives 200, which is over 150.
                if (fragment.touchDownY - UpY > 150) {
                    fragment.recordView.setTipText(fragment.getResources().getString(R.string.Chat_songkai_cancel));
                    fragment.recordView.setCancelState(true);
                } else {
                    fragment.recordView.setTipText(fragment.getResources().getString(R.string.Chat_up_cancel));
                    fragment.recordView.setCancelState(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                float UpY2 = motionEvent.getY();
                // This is the same test as on move: releasing more than 150 above the press point
                // discards the recording instead of finishing it.
                if (fragment.touchDownY - UpY2 > 150) {
                    fragment.recordView.abortRecording();
                } else {
                    fragment.recordView.finishRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                fragment.recordView.abortRecording();
                break;
        }
        // Returning true consumes the gesture, so this listener keeps receiving the move and up
        // events.
        return true;
    }
}
