/*
 * Callback for the notification check dialog: on confirm it runs the base handling, then opens the
 * system notification settings from the settings screen.
 */
package com.bratetix.commonapp.module.setting;

import com.bratetix.commonapp.module.setting.dialog.NotificationCheckDialog;

import lib.util.SysUtil;

class NotifySettingListener extends NotificationCheckDialog.Callback2 {
    final SettingActivity activity;

    NotifySettingListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        SysUtil.openNotifycationSetting(activity);
    }
}
