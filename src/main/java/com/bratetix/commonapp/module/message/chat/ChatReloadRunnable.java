package com.bratetix.commonapp.module.message.chat;

/**
 * Fetches messages newer than the fragment's last known message id; the open chat keeps its
 * conversation read.
 */
class ChatReloadRunnable implements Runnable {
    final ChatFragment fragment;

    ChatReloadRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageLoader.clearUnread(fragment.remoteUserId, fragment.chatType);
        // Type 0 is a one-to-one chat and type 1 is a room; any other value loads nothing.
        switch (fragment.chatType) {
            case 0:
                fragment.messageLoader.loadNewChats(fragment.remoteUserId, fragment.lastMessageId);
                break;
            case 1:
                fragment.messageLoader.loadNewChatsPage(fragment.remoteUserId, fragment.lastMessageId);
                break;
        }
    }
}
