/*
 * Runnable that makes the room activity's conversationManager load all conversations;
 * conversationManager must be non-null when it runs.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomRefreshTask implements Runnable {
    final RoomMessageActivity activity;

    RoomRefreshTask(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.conversationManager.loadAllConversations();
    }
}
