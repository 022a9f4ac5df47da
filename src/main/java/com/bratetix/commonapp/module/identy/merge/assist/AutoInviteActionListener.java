/*
 * Forwards the video-source dialog's two choices to AutoInviteSettingActivity: taking a new video
 * starts recording, and choosing a local video opens the picker.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.dialog.common.VideoTypeDialog.VideoTypeListener;

class AutoInviteActionListener extends VideoTypeListener {

    final AutoInviteSettingActivity activity;

    AutoInviteActionListener(AutoInviteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakeVideo() {
        activity.openVideoRecord();
    }

    @Override
    public void onLocalVideo() {
        activity.pickVideo();
    }
}
