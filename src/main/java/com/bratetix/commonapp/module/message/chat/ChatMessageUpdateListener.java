/*
 * When the chat table reports a changed row, this runs the base handler and then passes the row to
 * the fragment's chat helper to update that message.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.ui.ChatTableListener;
import com.bratetix.smack.db.table.ChatTable;

class ChatMessageUpdateListener extends ChatTableListener {
    final ChatFragment fragment;

    ChatMessageUpdateListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTableChanged(ChatTable table) {
        super.onTableChanged(table);
        fragment.chatHelper.updateMessage(table);
    }
}
