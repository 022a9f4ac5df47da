/*
 * When the user taps yes in a DeletePicDialog, calls removePendingPhoto on the owning
 * PublishPicActivity.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

class DeletePicConfirmHandler extends DeletePicDialog.DeleteConfirmListener {

    final PublishPicActivity activity;

    DeletePicConfirmHandler(PublishPicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.removePendingPhoto();
    }
}
