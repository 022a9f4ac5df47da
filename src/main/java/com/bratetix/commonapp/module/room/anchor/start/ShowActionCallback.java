package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

/**
 * Sends the photo source choice to AnchorStartHelper's camera or album handler.
 */
class ShowActionCallback extends PhotoTypeDialog.PhotoTypeListener {

    final AnchorStartHelper activity;


    ShowActionCallback(AnchorStartHelper activity) {
        this.activity = activity;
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
