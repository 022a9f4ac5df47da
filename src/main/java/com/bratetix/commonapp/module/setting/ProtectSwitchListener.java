/*
 * Sends the account-protect switch's state to toggleProtect, which may refuse to turn it on and
 * reset the switch silently.
 */
package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

class ProtectSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ProtectSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.toggleProtect(isChecked);
    }
}
