/*
 * Runnable submitted by loadConversations that calls loadAllConversations on the activity's
 * conversationManager from an executor thread.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendRefreshTask implements Runnable {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendRefreshTask(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.conversationManager.loadAllConversations();
    }
}
