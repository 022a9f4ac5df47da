/*
 * Sends the private switch's state to togglePush, which calls SwitchHelper.setPrivateToggle, so
 * the private setting is the one that changes.
 */
package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

class PrivateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PrivateSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.togglePush(isChecked);
    }
}
