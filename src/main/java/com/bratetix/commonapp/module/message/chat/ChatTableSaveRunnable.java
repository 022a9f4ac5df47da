/*
 * A Runnable that, when run, writes the given chat row back through the fragment's chat DAO on
 * whatever thread executes it.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

class ChatTableSaveRunnable implements Runnable {
    final ChatFragment fragment;
    final ChatTable table;

    ChatTableSaveRunnable(ChatFragment fragment, ChatTable table) {
        this.fragment = fragment;
        this.table = table;
    }

    @Override
    public void run() {
        fragment.chatHelper.getChatDao().update(table);
    }
}
