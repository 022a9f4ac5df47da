/*
 * Turns a Conversation into one UPDATE OR REPLACE that rewrites every column of the row with the
 * same id. Bind indexes 1 to 22 follow the SET list in order, and index 23 fills the WHERE clause,
 * so this statement has one more placeholder than the insert.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ConversationUpdateAdapter extends EntityDeletionOrUpdateAdapter<Conversation> {
    final ConversationDaoImpl dao;

    ConversationUpdateAdapter(ConversationDaoImpl conversationDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = conversationDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint on another row,
        // that other row is deleted so the update can go through.
        return "UPDATE OR REPLACE `table_conversation` SET `id` = ?,`remoteid` = ?,`remotename` = ?,`remoteavatar` = ?,`unreadcount` = ?,`time` = ?,`type` = ?,`text` = ?,`file` = ?,`latlng` = ?,`giftid` = ?,`giftname` = ?,`giftpic` = ?,`giftcount` = ?,`conver_type` = ?,`groupname` = ?,`grouppic` = ?,`groupid` = ?,`address` = ?,`lat` = ?,`lng` = ?,`issend` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Conversation conversation) {
        // There is no nullif here, unlike the insert. An id of 0 is written and searched as 0, so
        // the update only touches a row whose id really is 0.
        stmt.bindLong(1, conversation.id);
        if (conversation.remoteid == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, conversation.remoteid);
        }
        if (conversation.remotename == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, conversation.remotename);
        }
        if (conversation.remoteavatar == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, conversation.remoteavatar);
        }
        stmt.bindLong(5, (long) conversation.unreadcount);
        stmt.bindLong(6, conversation.time);
        stmt.bindLong(7, (long) conversation.type);
        if (conversation.text == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, conversation.text);
        }
        if (conversation.file == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, conversation.file);
        }
        if (conversation.latlng == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, conversation.latlng);
        }
        if (conversation.giftid == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, conversation.giftid);
        }
        if (conversation.giftname == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, conversation.giftname);
        }
        if (conversation.giftpic == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, conversation.giftpic);
        }
        if (conversation.giftcount == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, conversation.giftcount);
        }
        stmt.bindLong(15, (long) conversation.conver_type);
        if (conversation.groupname == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, conversation.groupname);
        }
        if (conversation.grouppic == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, conversation.grouppic);
        }
        if (conversation.groupid == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, conversation.groupid);
        }
        if (conversation.address == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, conversation.address);
        }
        if (conversation.lat == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, conversation.lat);
        }
        if (conversation.lng == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, conversation.lng);
        }
        // issend becomes 1 or 0, as it does on insert.
        stmt.bindLong(22, (long) (conversation.issend ? 1 : 0));
        // The WHERE id takes the same value as the SET id at index 1, so the key never changes.
        // For example, an object with id 42 rewrites row 42 and leaves it as 42. If no row has
        // that id, nothing changes and the update count is 0.
        stmt.bindLong(23, conversation.id);
    }
}
