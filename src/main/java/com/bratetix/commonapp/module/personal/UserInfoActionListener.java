/*
 * Carries the blacklist and report choices from the user-more dialog to the owner activity's
 * userInfoManager, passing the activity itself and its current userId each time.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;

class UserInfoActionListener extends UserMoreDialog.Listener {
    final MainUserInfoActivity activity;

    UserInfoActionListener(MainUserInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onBlack() {
        activity.userInfoManager.addBlacklist(activity, activity.userId);
    }

    @Override
    public void onReport() {
        activity.userInfoManager.reportUser(activity, activity.userId);
    }
}
