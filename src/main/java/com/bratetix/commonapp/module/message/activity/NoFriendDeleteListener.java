/*
 * Delete-dialog callback that keeps a reference to its activity and hands confirmation back to the
 * activity's deleteConversation method.
 */
package com.bratetix.commonapp.module.message.activity;

class NoFriendDeleteListener extends DeleteConversationDialog.DeleteConversationConfirm {
    final NoFriendMessageActivity activity;

    NoFriendDeleteListener(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteConversation();
    }
}
