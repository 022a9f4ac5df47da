/*
 * Passes a switch change to the edit screen's checkSwitch with the current text of its input view.
 * The text is null when that view does not exist.
 */
package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final EditInfoActivity activity;

    public SwitchCheckListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String pass = null;
        if (activity.inputView != null) {
            pass = activity.inputView.getText().toString();
        }
        activity.checkSwitch(isChecked, pass);
    }
}
