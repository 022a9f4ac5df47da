/*
 * Passes keyboard changes to DynamicFragment.adjustForKeyboard after the base EditListener
 * handling runs. It sends the measured height when the keyboard shows, and 0 when it hides.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.widget.view.edit.EditListener;

class InputWatcherListener extends EditListener {

    final DynamicFragment owner;

    InputWatcherListener(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        owner.adjustForKeyboard(0);
    }

    @Override
    public void onKeyboardShown(int realKeyboardHeight) {
        super.onKeyboardShown(realKeyboardHeight);
        owner.adjustForKeyboard(realKeyboardHeight);
    }
}
