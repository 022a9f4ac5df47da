/*
 * Confirm listener for DeleteCommentDialog that makes DynamicDetailActivity delete the current
 * comment once the user confirms.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentDialog;

class DynamicDetailCommentListener extends DeleteCommentDialog.DeleteConfirmListener {
    final DynamicDetailActivity activity;

    DynamicDetailCommentListener(DynamicDetailActivity dynamicdetailactivity) {
        activity = dynamicdetailactivity;
    }

    @Override
    public void onConfirm() {
        activity.deleteComment();
    }
}
