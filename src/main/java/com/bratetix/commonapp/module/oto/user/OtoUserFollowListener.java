/*
 * Callback for the user-more dialog that sends its blacklist and report actions to the activity's
 * userInfoManager. Each call passes the activity itself and the activity's current userId.
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;

class OtoUserFollowListener extends UserMoreDialog.Listener {
    final OtoUserInfoActivity activity;

    OtoUserFollowListener(OtoUserInfoActivity activity) {
        this.activity = activity;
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
