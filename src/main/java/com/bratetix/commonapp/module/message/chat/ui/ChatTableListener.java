/*
 * Callback base class whose onTableChanged does nothing; subclasses override it to react when a
 * ChatTable changes.
 */
package com.bratetix.commonapp.module.message.chat.ui;

import com.bratetix.smack.db.table.ChatTable;

public class ChatTableListener {
    public void onTableChanged(ChatTable table) {

    }
}
