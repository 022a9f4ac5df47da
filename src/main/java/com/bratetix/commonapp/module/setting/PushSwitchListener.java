/*
 * Sends the push switch's state to togglePrivate, which calls SwitchHelper.setPush, so the push
 * setting is the one that changes.
 */
package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.togglePrivate(isChecked);
    }
}
