/*
 * Routes the photo-type choice for a PublishPicActivity. Camera goes first through
 * requestCameraPermission, and album goes straight to pickPhotos.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class PublishPicActionHandler extends PhotoTypeDialog.PhotoTypeListener {

    final PublishPicActivity activity;

    PublishPicActionHandler(PublishPicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onAlbum() {
        activity.pickPhotos();
    }
}
