/*
 * Confirm callback for the delete dialog that forwards the user's confirmation to the room
 * activity's deleteConversation.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomDeleteListener extends DeleteConversationDialog.DeleteConversationConfirm {
    final RoomMessageActivity activity;

    RoomDeleteListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteConversation();
    }
}
