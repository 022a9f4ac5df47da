/*
 * Toggles the fragment's input controls after every edit. Empty text hides the send button and
 * shows the voice entry. Non-empty text does the reverse and also notifies the fragment. Only
 * afterTextChanged has a body.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChatInputWatcher implements TextWatcher {
    final ChatFragment fragment;

    ChatInputWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace counts as text here, so a single space still shows the send button.
        if (TextUtils.isEmpty(editable.toString())) {
            if (fragment.sendButton != null) {
                fragment.sendButton.setVisibility(View.GONE);
            }
            // When voice is disabled, the voice entry view is left untouched in both branches.
            if (!fragment.voiceDisabled) {
                if (fragment.voiceEntryView != null) {
                    fragment.voiceEntryView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (fragment.sendButton != null) {
                fragment.sendButton.setVisibility(View.VISIBLE);
            }
            // This call runs on every change while the text is non-empty, not only for the first
            // character.
            fragment.onInputTextEntered();
            if (!fragment.voiceDisabled) {
                if (fragment.voiceEntryView != null) {
                    fragment.voiceEntryView.setVisibility(View.GONE);
                }
            }
        }
    }
}
