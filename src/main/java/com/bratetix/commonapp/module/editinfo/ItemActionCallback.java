/*
 * Routes the edit screen's photo source choice to its camera or album method. Unlike the cover
 * screen, the camera is opened with no permission request.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class ItemActionCallback extends PhotoTypeDialog.PhotoTypeListener {

    private final EditInfoActivity activity;

    public ItemActionCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.openCamera();
    }

    @Override
    public void onAlbum() {
        activity.choosePhoto();
    }
}
