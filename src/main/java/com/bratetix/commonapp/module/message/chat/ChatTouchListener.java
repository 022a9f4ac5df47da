/*
 * Touching the chat area closes whatever input is open: the emoji panel, the more panel and the
 * keyboard.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    ChatTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // emojiPanel has no null check, unlike morePanel, so it must exist before touches arrive.
        if (fragment.emojiPanel.getVisibility() != View.GONE) {
            fragment.hideEmojiPanel();
        }

        if (fragment.morePanel != null && fragment.morePanel.getVisibility() != View.GONE) {
            fragment.hideMorePanel();
        }
        if (fragment.keyboardShowing) {
            fragment.hideKeyboard();
        }
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }
}
