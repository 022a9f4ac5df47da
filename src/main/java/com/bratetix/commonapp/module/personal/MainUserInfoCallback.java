/*
 * Routes the source chosen in the photo-type dialog to the owner activity: the camera choice calls
 * openCamera and the album choice calls openAlbum.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class MainUserInfoCallback extends PhotoTypeDialog.PhotoTypeListener {
    final MainUserInfoActivity activity;

    MainUserInfoCallback(MainUserInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onCamera() {
        activity.openCamera();
    }

    @Override
    public void onAlbum() {
        activity.openAlbum();
    }
}
