/*
 * Passes the photo-type dialog's choices to the start-show activity. A camera pick calls
 * openCamera and an album pick calls openAlbum.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class StartShowActionCallback extends PhotoTypeDialog.PhotoTypeListener {

    final StartShowActivity activity;


    StartShowActionCallback(StartShowActivity activity) {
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
