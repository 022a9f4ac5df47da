/*
 * Turns a Conversation into one INSERT OR REPLACE on table_conversation, binding its 22 fields by
 * position in the order the column list gives. Room builds the statement from createQuery and
 * calls bind on it before each insert.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ConversationInsertAdapter extends EntityInsertionAdapter<Conversation> {
    final ConversationDaoImpl dao;

    ConversationInsertAdapter(ConversationDaoImpl conversationDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = conversationDaoImpl;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id. For example, a
        // new Conversation with id 0 gets the next free key, while a nonzero id that already
        // exists replaces that row.
        return "INSERT OR REPLACE INTO `table_conversation`(`id`,`remoteid`,`remotename`,`remoteavatar`,`unreadcount`,`time`,`type`,`text`,`file`,`latlng`,`giftid`,`giftname`,`giftpic`,`giftcount`,`conver_type`,`groupname`,`grouppic`,`groupid`,`address`,`lat`,`lng`,`issend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Conversation conversation) {
        // Placeholder numbers start at 1 and must stay in step with the column list. Adding a
        // column means adding it in both places and shifting every later index.
        stmt.bindLong(1, conversation.id);
        // Each String field uses this shape because bindString rejects null. A null field is
        // stored as SQL NULL.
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
        // int fields are widened to long, since bindLong is the only integer bind method.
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
        // giftcount is a String field, so it is stored as text or NULL, not as a number.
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
        // lat and lng are also Strings, kept separate from the combined latlng string bound at
        // index 10.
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
        // issend is stored as 1 or 0, which getFirstUnsentGroupConversation in ConversationDao
        // tests with issend != 1.
        stmt.bindLong(22, (long) (conversation.issend ? 1 : 0));
    }
}
