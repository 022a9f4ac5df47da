/*
 * Implements XmppDataBase on Room. Each DAO accessor lazily creates one DAO using double-checked
 * locking on a volatile field, and createOpenHelper wires XmppDataBaseCallback at version 12 into
 * the SQLite open helper. The package-private callbacks and setDatabase helpers let that callback
 * reach RoomDatabase's protected fields. The invalidation tracker watches all five tables, and
 * clearAllTables empties them in one transaction, then checkpoints and compacts the file.
 */
package com.bratetix.smack.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bratetix.smack.db.table.ChatRecordDao;
import com.bratetix.smack.db.table.ChatRecordDaoImpl;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.ChatTableDaoImpl;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.ConversationDaoImpl;
import com.bratetix.smack.db.table.FollowDao;
import com.bratetix.smack.db.table.FollowDaoImpl;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendTableDaoImpl;

import java.util.List;

public final class XmppDataBase_Impl extends XmppDataBase {
  private volatile ConversationDao conversationDaoInstance;

  private volatile FriendDao friendDaoInstance;

  private volatile FollowDao followDaoInstance;

  private volatile ChatTableDao chatTableDaoInstance;

  private volatile ChatRecordDao chatRecordDaoInstance;

  @Override
  public ChatTableDao chatTableDao() {
    // The volatile read returns an existing DAO without locking, and the recheck inside
    // synchronized(this) makes two threads calling first at the same time share one instance; the
    // other four accessors follow the same pattern.
    if (chatTableDaoInstance != null) {
      return chatTableDaoInstance;
    } else {
      synchronized(this) {
        if(chatTableDaoInstance == null) {
          chatTableDaoInstance = new ChatTableDaoImpl(this);
        }
        return chatTableDaoInstance;
      }
    }
  }

  @Override
  public ChatRecordDao chatRecordDao() {
    if (chatRecordDaoInstance != null) {
      return chatRecordDaoInstance;
    } else {
      synchronized(this) {
        if(chatRecordDaoInstance == null) {
          chatRecordDaoInstance = new ChatRecordDaoImpl(this);
        }
        return chatRecordDaoInstance;
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    if (conversationDaoInstance != null) {
      return conversationDaoInstance;
    } else {
      synchronized(this) {
        if(conversationDaoInstance == null) {
          conversationDaoInstance = new ConversationDaoImpl(this);
        }
        return conversationDaoInstance;
      }
    }
  }

  @Override
  public FollowDao followDao() {
    if (followDaoInstance != null) {
      return followDaoInstance;
    } else {
      synchronized(this) {
        if(followDaoInstance == null) {
          followDaoInstance = new FollowDaoImpl(this);
        }
        return followDaoInstance;
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    if (friendDaoInstance != null) {
      return friendDaoInstance;
    } else {
      synchronized(this) {
        if(friendDaoInstance == null) {
          friendDaoInstance = new FriendTableDaoImpl(this);
        }
        return friendDaoInstance;
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 12 must match @Database, and the first string must equal the one createAllTables
    // stores in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new XmppDataBaseCallback(this, 12),
        "a697b5912a2b6a91236ab2002e43e314", "b090175e10587c6436147ab1eefded9b");
    final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper, named by configuration.name and driven
    // by RoomOpenHelper.
    return configuration.sqliteOpenHelperFactory.create(_sqLiteConfig);
  }

  /**
   * RoomDatabase keeps these protected; XmppDataBaseCallback reaches them through here.
   */
  List<RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void setDatabase(SupportSQLiteDatabase _db) {
    // Called first in XmppDataBaseCallback.onOpen, so the database reference is set before
    // anything else uses it.
    mDatabase = _db;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase _db) {
    super.internalInitInvalidationTracker(_db);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables for change notifications to cover them.
    return new InvalidationTracker(this, "table_conversation","table_chat","table_friend","table_chatrecord","table_follow");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // deferring foreign keys needs API 21; older versions switch foreign keys off while clearing
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // SQLite ignores foreign_keys changes inside a transaction, so this is set before
        // beginTransaction and restored after endTransaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys postpones checks to commit and resets when the transaction ends, so
        // it is set inside it.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // All five tables are emptied in the same transaction, so by commit no table_chat row points
      // at a missing conversation.
      _db.execSQL("DELETE FROM `table_conversation`");
      _db.execSQL("DELETE FROM `table_chat`");
      _db.execSQL("DELETE FROM `table_friend`");
      _db.execSQL("DELETE FROM `table_chatrecord`");
      _db.execSQL("DELETE FROM `table_follow`");
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so a failed delete still ends the transaction, which then rolls back
      // because setTransactionSuccessful was not reached.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint writes WAL content into the main file; VACUUM cannot run inside a
      // transaction, so it is skipped while the connection is still in one, such as an outer
      // transaction of the caller.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
