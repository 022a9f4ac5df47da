/*
 * Keeps the fragment's layout in step with the soft keyboard. When the keyboard is shown, it hides
 * the bottom bar, records the height and shows the mask. When it is hidden, it resets the height
 * to 0, restores the bar and hides the mask.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.View;

import com.bratetix.commonapp.widget.view.edit.EditListener;

class ChatKeyboardListener extends EditListener {
    final ChatFragment fragment;

    ChatKeyboardListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        fragment.setKeyboardHeight(0);
        if (fragment.bottomBar != null) {
            fragment.bottomBar.setVisibility(View.VISIBLE);
        }
        if (fragment.keyboardMask != null) {
            fragment.keyboardMask.setVisibility(View.INVISIBLE);
        }
        // A panel requested while the keyboard was up opens only once the keyboard is hidden, and
        // clearing the flag makes it open just once.
        if (fragment.pendingPanel) {
            fragment.showPanel();
            fragment.pendingPanel = false;
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        super.onKeyboardShown(keyboardHeight);
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        if (fragment.bottomBar != null) {
            fragment.bottomBar.setVisibility(View.INVISIBLE);
        }
        fragment.setKeyboardHeight(keyboardHeight);
        if (fragment.keyboardMask != null) {
            fragment.keyboardMask.setVisibility(View.VISIBLE);
        }
    }
}
