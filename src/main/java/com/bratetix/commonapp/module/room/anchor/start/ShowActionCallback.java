/*
 * Forwards the two choices of the photo-type dialog to the helper. A camera pick opens the camera
 * and an album pick opens the album.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class ShowActionCallback extends PhotoTypeDialog.PhotoTypeListener {

    final AnchorStartHelper helper;


    ShowActionCallback(AnchorStartHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCamera() {
        helper.openCamera();
    }

    @Override
    public void onAlbum() {
        helper.openAlbum();
    }
}
