/*
 * Deletes a conversation row by its id alone, on Room's delete path. Every other field of the
 * passed object is ignored.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ConversationDeleteAdapter extends EntityDeletionOrUpdateAdapter<Conversation> {
    final ConversationDaoImpl dao;

    ConversationDeleteAdapter(ConversationDaoImpl conversationDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = conversationDaoImpl;
    }

    @Override
    public String createQuery() {
        // An id with no matching row deletes nothing, and the returned count is 0.
        return "DELETE FROM `table_conversation` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Conversation conversation) {
        stmt.bindLong(1, conversation.id);
    }
}
