package com.bratetix.commonapp.widget.view.edit;

/**
 * Base class with empty callbacks; subclasses override only the ones they need.
 */
public class EditListener {
    // status of input method
    public void onKeyboardShown(int keyboardHeight) {
    }

    public void onKeyboardHidden() {
    }
}
