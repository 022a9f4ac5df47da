/*
 * Routes the photo-source choice from PhotoTypeDialog for IdentityActivity. Camera copies
 * pickPhotoTarget into cameraPhotoTarget and requests permission, while album opens the picker
 * with a request code chosen by target.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

import lib.util.SysUtil;

class PhotoChooseListener extends PhotoTypeDialog.PhotoTypeListener {

    final IdentityActivity activity;

    PhotoChooseListener(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        // Only targets 1 and 2 are copied. Any other value leaves cameraPhotoTarget as it was, but
        // permission is still requested.
        if (activity.pickPhotoTarget == 1) {
            activity.cameraPhotoTarget = 1;
        } else if (activity.pickPhotoTarget == 2) {
            activity.cameraPhotoTarget = 2;
        }
        activity.requestCameraPermission();
    }

    @Override
    public void onAlbum() {
        if (activity.pickPhotoTarget == 1) {
            // Target 1 uses request code 12 and target 2 uses 13; other targets open nothing.
            SysUtil.choosePhoto(activity, 12);
        } else if (activity.pickPhotoTarget == 2) {
            SysUtil.choosePhoto(activity, 13);
        }
    }
}
