/*
 * Routes the photo-type choice for a PublishVideoActivity. Camera calls openCamera directly, with
 * no permission step here, and album calls openAlbum.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;

class PublishVideoActionHandler extends PhotoTypeDialog.PhotoTypeListener {
    final PublishVideoActivity activity;

    PublishVideoActionHandler(PublishVideoActivity activity) {
        super();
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
