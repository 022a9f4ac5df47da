package com.bratetix.commonapp.module.message.activity;

/**
 * Confirming the dialog deletes the chosen conversation of the messages tab.
 */
class MessageMainDeleteListener extends DeleteConversationDialog.DeleteConversationConfirm {
    final MessageMainActivity activity;

    MessageMainDeleteListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteConversation();
    }
}
