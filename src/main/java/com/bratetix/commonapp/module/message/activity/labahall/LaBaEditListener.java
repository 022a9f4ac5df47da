/*
 * Keyboard listener for LaBaMsgListActivity that moves the input bar: when the keyboard shows, its
 * height becomes the bar's bottom margin, and hiding it resets the margin to zero.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import com.bratetix.commonapp.widget.view.edit.EditListener;

class LaBaEditListener extends EditListener {

        final LaBaMsgListActivity activity;

        LaBaEditListener(LaBaMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onKeyboardHidden() {
            super.onKeyboardHidden();
            activity.setBottomMargin(0);
        }

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            super.onKeyboardShown(keyboardHeight);
            activity.setBottomMargin(keyboardHeight);
        }
    }
