/*
 * Handles the two choices of the video upload dialog on the verification screen. Choosing a local
 * video opens the activity's single-video picker. Choosing to record starts RecordVideoPreActivity
 * with the extra "from" set to "lanV".
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import android.content.Intent;

import com.bratetix.commonapp.module.personal.videoupload.VideoUploadDialog;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;

class AuthChoiceListener extends VideoUploadDialog.SelectListener {
    final LanVAuthActivity activity;

    AuthChoiceListener(LanVAuthActivity LanVAuthActivity) {
        this.activity = LanVAuthActivity;
    }

    @Override
    public void onLocalVideo() {
        super.onLocalVideo();
        activity.openVideoPicker();
    }

    @Override
    public void onRecordVideo() {
        super.onRecordVideo();
        Intent intent = new Intent();
        intent.putExtra("from", "lanV");
        RecordVideoPreActivity.start(activity, intent);
    }
}
