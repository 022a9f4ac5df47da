/*
 * Passes soft-keyboard changes to DynamicDetailActivity and reports the keyboard height. Hiding
 * the keyboard also clears the pending reply target, so the next comment is not sent as a reply.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.widget.view.edit.EditListener;

class DynamicDetailEditCallback extends EditListener {
    final DynamicDetailActivity activity;

    DynamicDetailEditCallback(DynamicDetailActivity dynamicdetailactivity) {
        activity = dynamicdetailactivity;
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Dropping replyId here means a reply started from the comment dialog is abandoned when
        // the keyboard closes.
        activity.replyId = null;
        activity.onKeyboardHeightChanged(0);
    }

    @Override
    public void onKeyboardShown(int i) {
        super.onKeyboardShown(i);
        activity.onKeyboardHeightChanged(i);
    }
}
