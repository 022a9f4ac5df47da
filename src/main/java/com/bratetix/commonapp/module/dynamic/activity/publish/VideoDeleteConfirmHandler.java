/*
 * When the user taps yes in a DeletePicDialog, calls deleteVideo on the owning
 * PublishVideoActivity.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

class VideoDeleteConfirmHandler extends DeletePicDialog.DeleteConfirmListener {
    final PublishVideoActivity activity;

    VideoDeleteConfirmHandler(PublishVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteVideo();
    }
}
