/*
 * Routes comment dialog actions to DynamicDetailActivity. Delete and pass ignore the comment id
 * they are given. Reply stores the id as the reply target, then focuses the input after a 500 ms
 * delay.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.activity.dialog.CommentDialog;

class DynamicDetailInputListener extends CommentDialog.CommentActionListener {
    final DynamicDetailActivity activity;

    DynamicDetailInputListener(DynamicDetailActivity dynamicdetailactivity) {
        activity = dynamicdetailactivity;
    }

    @Override
    public void onDelete(String s) {
        activity.deleteComment();
    }

    @Override
    public void onPass(String s) {
        activity.passComment();
    }

    @Override
    public void onReply(String s) {
        activity.replyId = s;
        // focus the input once the dialog has closed
        activity.runDelayed(new DynamicDetailFocusRunnable(this), 500L);
    }
}
