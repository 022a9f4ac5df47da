/*
 * Sends the more sheet's blacklist and report actions through the owning PersonalActivity's
 * UserInfoManager, always for the page's userId, and reads those package-private fields directly.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;

/**
 * Report and blacklist from the more sheet of a user's page, for the user shown.
 */
class PersonalMoreListener extends UserMoreDialog.Listener {
    final PersonalActivity activity;

    PersonalMoreListener(PersonalActivity owner) {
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
