package com.bratetix.commonapp.module.message.chat;

/**
 * Loads a page of older messages using the fragment's current offset and limit; the conversation
 * is read.
 */
class ChatRefreshRunnable implements Runnable {
    final ChatFragment fragment;

    ChatRefreshRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageLoader.clearUnread(fragment.remoteUserId, fragment.chatType);
        // Type 0 is a one-to-one chat and type 1 is a room; any other value loads nothing.
        switch (fragment.chatType) {
            case 0:
                fragment.messageLoader.loadUserChats(fragment.remoteUserId, fragment.loadOffset, fragment.loadLimit);
                break;
            case 1:
                fragment.messageLoader.loadUserChatsPage(fragment.remoteUserId, fragment.loadOffset, fragment.loadLimit);
                break;
        }
    }
}
