/*
 * Routes the live cover screen's photo source choice. Camera first goes through a permission
 * request; album opens the photo chooser directly.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class CoverPickCallback extends PhotoTypeDialog.PhotoTypeListener {

    private final EditLiveCoverActivity activity;

    public CoverPickCallback(EditLiveCoverActivity activity) {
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
