/*
 * Declares the Room database over five entity tables (conversations, chat messages, friends, chat
 * records and follows), with one DAO accessor per table, which XmppDataBase_Impl implements.
 */
package com.bratetix.smack.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bratetix.smack.db.table.ChatRecord;
import com.bratetix.smack.db.table.ChatRecordDao;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.FollowDao;
import com.bratetix.smack.db.table.FollowTable;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendTable;

/**
 * Version 12 here must equal the version XmppDataBase_Impl passes to XmppDataBaseCallback;
 * exportSchema false means no schema file is written.
 */
@Database(entities = {Conversation.class, ChatTable.class, FriendTable.class, ChatRecord.class, FollowTable.class}, exportSchema = false, version = 12)
public abstract class XmppDataBase extends RoomDatabase {
    public abstract ChatTableDao chatTableDao();

    public abstract ChatRecordDao chatRecordDao();

    public abstract ConversationDao conversationDao();

    public abstract FollowDao followDao();

    public abstract FriendDao friendDao();
}
