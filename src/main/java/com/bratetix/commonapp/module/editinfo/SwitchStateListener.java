/*
 * Passes the new checked state of a switch straight to the edit screen's changeSwitchState.
 */
package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

class SwitchStateListener implements CompoundButton.OnCheckedChangeListener {

    private final EditInfoActivity activity;

    public SwitchStateListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.changeSwitchState(isChecked);
    }
}
