package com.bratetix.commonapp.module.message.chat;

/**
 * Fetches messages newer than the fragment's last known message id.
 */
class ChatReloadRunnable implements Runnable {
    final ChatFragment fragment;

    ChatReloadRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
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
