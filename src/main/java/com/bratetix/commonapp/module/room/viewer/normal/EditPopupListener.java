/*
 * Moves the input view up by the keyboard height when the keyboard shows, and back when it hides.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.edit.EditListener;

/**
 * Keeps the room input above the keyboard, and closes it with the keyboard.
 */
class EditPopupListener extends EditListener {
    final FullScreenPullActivity activity;

    EditPopupListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // A negative translation lifts the view without changing its layout. For example, a 700 px
        // keyboard moves it up 700 px.
        activity.roomEditView.setTranslationY(-keyboardHeight);
    }

    @Override
    public void onKeyboardHidden() {
        // The offset is reset before the view is hidden, so it starts from its normal place when
        // shown again.
        activity.roomEditView.setTranslationY(0);
        activity.hideEditView();
    }
}
