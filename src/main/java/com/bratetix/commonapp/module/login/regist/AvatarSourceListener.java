/*
 * Forwards the two choices of the photo source dialog to the registration profile activity: the
 * camera choice asks for camera permission, and the album choice opens the gallery picker.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class AvatarSourceListener extends PhotoTypeDialog.PhotoTypeListener {

    final RegistEditInfoActivity activity;

    AvatarSourceListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onAlbum() {
        activity.choosePhoto();
    }
}
