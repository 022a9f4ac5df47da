/*
 * Delete-dialog confirm callback that sends confirmation to
 * RoomNoFriendMessageActivity.deleteConversation, which queues the removal task on its executor.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendDeleteListener extends DeleteConversationDialog.DeleteConversationConfirm {

    final RoomNoFriendMessageActivity activity;

    RoomNoFriendDeleteListener(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteConversation();
    }

}
