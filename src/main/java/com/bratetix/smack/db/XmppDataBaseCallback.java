/*
 * Supplies RoomOpenHelper with the schema work for the five tables. It creates them together with
 * the identity row, drops them, runs registered callbacks on create and open, and checks after a
 * migration that each table matches what the entities expect. onOpen hands the connection to
 * XmppDataBase_Impl, turns on foreign keys and sets up the invalidation tracker before user
 * callbacks run, so those callbacks see a ready database. The only state is the back-reference to
 * XmppDataBase_Impl, whose package-private helpers expose RoomDatabase's callback list and
 * database field.
 */
package com.bratetix.smack.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class XmppDataBaseCallback extends RoomOpenHelper.Delegate {
  XmppDataBaseCallback(XmppDataBase_Impl db, int version) {
    super(version);
    this.db = db;
  }

  /**
   * Back-reference set once in the constructor, used to read the registered callbacks and to
   * install the open connection.
   */
  final XmppDataBase_Impl db;

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("CREATE TABLE IF NOT EXISTS `table_conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `unreadcount` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, `giftid` TEXT, `giftname` TEXT, `giftpic` TEXT, `giftcount` TEXT, `conver_type` INTEGER NOT NULL, `groupname` TEXT, `grouppic` TEXT, `groupid` TEXT, `address` TEXT, `lat` TEXT, `lng` TEXT, `issend` INTEGER NOT NULL)");
    // conversation_id ties each chat row to a conversation; ON DELETE CASCADE removes a
    // conversation's chat rows when it is deleted, but SQLite enforces this only while
    // foreign_keys is ON, which onOpen sets.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `table_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `fileurl` TEXT, `file` TEXT, `latlng` TEXT, `issend` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `success` INTEGER NOT NULL, `giftid` TEXT, `giftname` TEXT, `giftpic` TEXT, `giftcount` TEXT, `conver_type` INTEGER NOT NULL, `groupname` TEXT, `grouppic` TEXT, `groupid` TEXT, `address` TEXT, `lat` TEXT, `lng` TEXT, `reviewcount` INTEGER NOT NULL, `picid` TEXT, `picscreenshotid` TEXT, `isScreenshoted` INTEGER NOT NULL, `ticket_id` TEXT, `roomnumber` TEXT, `valied` TEXT, `netimg` TEXT, `price` TEXT, `intro` TEXT, `btnname` TEXT, `extraname` TEXT, `validtime` TEXT, `userpageid` TEXT, `dynamicid` TEXT, `productid` TEXT, FOREIGN KEY(`conversation_id`) REFERENCES `table_conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Index on conversation_id, under the exact name validateMigration expects, so
    // per-conversation lookups and cascade deletes need not scan the whole table.
    _db.execSQL("CREATE  INDEX `index_table_chat_conversation_id` ON `table_chat` (`conversation_id`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `table_friend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `table_chatrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastmsg_time` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `table_follow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // room_master_table keeps a single row under id 42, which INSERT OR REPLACE overwrites. The
    // stored string is the same one XmppDataBase_Impl.createOpenHelper passes first to
    // RoomOpenHelper, which checks the two against each other on open.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a697b5912a2b6a91236ab2002e43e314\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `table_conversation`");
    _db.execSQL("DROP TABLE IF EXISTS `table_chat`");
    _db.execSQL("DROP TABLE IF EXISTS `table_friend`");
    _db.execSQL("DROP TABLE IF EXISTS `table_chatrecord`");
    _db.execSQL("DROP TABLE IF EXISTS `table_follow`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // Forwards the creation event to every registered RoomDatabase.Callback in list order; the
    // null check skips the loop when no list was set.
    if (db.callbacks() != null) {
      // The size is read once before looping, so with two callbacks registered the loop visits
      // exactly indices 0 and 1 even if the list grows meanwhile.
      for (int _i = 0, _size = db.callbacks().size(); _i < _size; _i++) {
        db.callbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // Must come first: it stores the connection in RoomDatabase before the tracker and user
    // callbacks touch it.
    db.setDatabase(_db);
    // SQLite starts each new connection with foreign-key enforcement off, so without this the
    // CASCADE on table_chat would never fire.
    _db.execSQL("PRAGMA foreign_keys = ON");
    // Prepares the invalidation tracker on this connection, so it is ready before any callback
    // below runs.
    db.internalInitInvalidationTracker(_db);
    if (db.callbacks() != null) {
      for (int _i = 0, _size = db.callbacks().size(); _i < _size; _i++) {
        // User callbacks run last, seeing foreign keys on and the tracker ready.
        db.callbacks().get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // Capacity 22 matches the 22 columns of table_conversation; each Column gives name, SQLite
    // type, NOT NULL flag and primary-key position.
    final HashMap<String, TableInfo.Column> _columnsTableConversation = new HashMap<String, TableInfo.Column>(22);
    // id is NOT NULL with primary-key position 1; every other column has position 0, meaning it is
    // not part of the key.
    _columnsTableConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsTableConversation.put("remoteid", new TableInfo.Column("remoteid", "TEXT", false, 0));
    _columnsTableConversation.put("remotename", new TableInfo.Column("remotename", "TEXT", false, 0));
    _columnsTableConversation.put("remoteavatar", new TableInfo.Column("remoteavatar", "TEXT", false, 0));
    // Example: unreadcount is declared INTEGER NOT NULL, so its flag is true; if a migration added
    // it without NOT NULL, the column read from the file would have false and the comparison below
    // would throw.
    _columnsTableConversation.put("unreadcount", new TableInfo.Column("unreadcount", "INTEGER", true, 0));
    _columnsTableConversation.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
    _columnsTableConversation.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    _columnsTableConversation.put("text", new TableInfo.Column("text", "TEXT", false, 0));
    _columnsTableConversation.put("file", new TableInfo.Column("file", "TEXT", false, 0));
    _columnsTableConversation.put("latlng", new TableInfo.Column("latlng", "TEXT", false, 0));
    _columnsTableConversation.put("giftid", new TableInfo.Column("giftid", "TEXT", false, 0));
    _columnsTableConversation.put("giftname", new TableInfo.Column("giftname", "TEXT", false, 0));
    _columnsTableConversation.put("giftpic", new TableInfo.Column("giftpic", "TEXT", false, 0));
    _columnsTableConversation.put("giftcount", new TableInfo.Column("giftcount", "TEXT", false, 0));
    _columnsTableConversation.put("conver_type", new TableInfo.Column("conver_type", "INTEGER", true, 0));
    _columnsTableConversation.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0));
    _columnsTableConversation.put("grouppic", new TableInfo.Column("grouppic", "TEXT", false, 0));
    _columnsTableConversation.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0));
    _columnsTableConversation.put("address", new TableInfo.Column("address", "TEXT", false, 0));
    _columnsTableConversation.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
    _columnsTableConversation.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
    _columnsTableConversation.put("issend", new TableInfo.Column("issend", "INTEGER", true, 0));
    // table_conversation has no foreign keys or indices, so both expected sets are empty.
    final HashSet<TableInfo.ForeignKey> _foreignKeysTableConversation = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTableConversation = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTableConversation = new TableInfo("table_conversation", _columnsTableConversation, _foreignKeysTableConversation, _indicesTableConversation);
    final TableInfo _existingTableConversation = TableInfo.read(_db, "table_conversation");
    // Compares the table's name, columns and foreign keys against what was read from the file; any
    // difference throws here.
    if (! _infoTableConversation.equals(_existingTableConversation)) {
      throw new IllegalStateException("Migration didn't properly handle table_conversation(com.bratetix.smack.db.table.Conversation).\n"
              + " Expected:\n" + _infoTableConversation + "\n"
              + " Found:\n" + _existingTableConversation);
    }
    // Capacity 41 matches the 41 columns in the CREATE statement for table_chat in
    // createAllTables.
    final HashMap<String, TableInfo.Column> _columnsTableChat = new HashMap<String, TableInfo.Column>(41);
    _columnsTableChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsTableChat.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0));
    _columnsTableChat.put("remoteid", new TableInfo.Column("remoteid", "TEXT", false, 0));
    _columnsTableChat.put("remotename", new TableInfo.Column("remotename", "TEXT", false, 0));
    _columnsTableChat.put("remoteavatar", new TableInfo.Column("remoteavatar", "TEXT", false, 0));
    _columnsTableChat.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
    _columnsTableChat.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    _columnsTableChat.put("text", new TableInfo.Column("text", "TEXT", false, 0));
    _columnsTableChat.put("fileurl", new TableInfo.Column("fileurl", "TEXT", false, 0));
    _columnsTableChat.put("file", new TableInfo.Column("file", "TEXT", false, 0));
    _columnsTableChat.put("latlng", new TableInfo.Column("latlng", "TEXT", false, 0));
    _columnsTableChat.put("issend", new TableInfo.Column("issend", "INTEGER", true, 0));
    _columnsTableChat.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
    _columnsTableChat.put("success", new TableInfo.Column("success", "INTEGER", true, 0));
    _columnsTableChat.put("giftid", new TableInfo.Column("giftid", "TEXT", false, 0));
    _columnsTableChat.put("giftname", new TableInfo.Column("giftname", "TEXT", false, 0));
    _columnsTableChat.put("giftpic", new TableInfo.Column("giftpic", "TEXT", false, 0));
    _columnsTableChat.put("giftcount", new TableInfo.Column("giftcount", "TEXT", false, 0));
    _columnsTableChat.put("conver_type", new TableInfo.Column("conver_type", "INTEGER", true, 0));
    _columnsTableChat.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0));
    _columnsTableChat.put("grouppic", new TableInfo.Column("grouppic", "TEXT", false, 0));
    _columnsTableChat.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0));
    _columnsTableChat.put("address", new TableInfo.Column("address", "TEXT", false, 0));
    _columnsTableChat.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
    _columnsTableChat.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
    _columnsTableChat.put("reviewcount", new TableInfo.Column("reviewcount", "INTEGER", true, 0));
    _columnsTableChat.put("picid", new TableInfo.Column("picid", "TEXT", false, 0));
    _columnsTableChat.put("picscreenshotid", new TableInfo.Column("picscreenshotid", "TEXT", false, 0));
    _columnsTableChat.put("isScreenshoted", new TableInfo.Column("isScreenshoted", "INTEGER", true, 0));
    _columnsTableChat.put("ticket_id", new TableInfo.Column("ticket_id", "TEXT", false, 0));
    _columnsTableChat.put("roomnumber", new TableInfo.Column("roomnumber", "TEXT", false, 0));
    _columnsTableChat.put("valied", new TableInfo.Column("valied", "TEXT", false, 0));
    _columnsTableChat.put("netimg", new TableInfo.Column("netimg", "TEXT", false, 0));
    _columnsTableChat.put("price", new TableInfo.Column("price", "TEXT", false, 0));
    _columnsTableChat.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
    _columnsTableChat.put("btnname", new TableInfo.Column("btnname", "TEXT", false, 0));
    _columnsTableChat.put("extraname", new TableInfo.Column("extraname", "TEXT", false, 0));
    _columnsTableChat.put("validtime", new TableInfo.Column("validtime", "TEXT", false, 0));
    _columnsTableChat.put("userpageid", new TableInfo.Column("userpageid", "TEXT", false, 0));
    _columnsTableChat.put("dynamicid", new TableInfo.Column("dynamicid", "TEXT", false, 0));
    _columnsTableChat.put("productid", new TableInfo.Column("productid", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTableChat = new HashSet<TableInfo.ForeignKey>(1);
    // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
    // referenced columns, mirroring the CASCADE and NO ACTION clauses in createAllTables.
    _foreignKeysTableChat.add(new TableInfo.ForeignKey("table_conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesTableChat = new HashSet<TableInfo.Index>(1);
    // Non-unique index whose name must equal the one created in createAllTables, or the comparison
    // fails.
    _indicesTableChat.add(new TableInfo.Index("index_table_chat_conversation_id", false, Arrays.asList("conversation_id")));
    final TableInfo _infoTableChat = new TableInfo("table_chat", _columnsTableChat, _foreignKeysTableChat, _indicesTableChat);
    final TableInfo _existingTableChat = TableInfo.read(_db, "table_chat");
    if (! _infoTableChat.equals(_existingTableChat)) {
      throw new IllegalStateException("Migration didn't properly handle table_chat(com.bratetix.smack.db.table.ChatTable).\n"
              + " Expected:\n" + _infoTableChat + "\n"
              + " Found:\n" + _existingTableChat);
    }
    // table_friend and table_follow have the same four columns but are checked as separate tables
    // by name.
    final HashMap<String, TableInfo.Column> _columnsTableFriend = new HashMap<String, TableInfo.Column>(4);
    _columnsTableFriend.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsTableFriend.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
    _columnsTableFriend.put("usernumber", new TableInfo.Column("usernumber", "TEXT", false, 0));
    _columnsTableFriend.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTableFriend = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTableFriend = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTableFriend = new TableInfo("table_friend", _columnsTableFriend, _foreignKeysTableFriend, _indicesTableFriend);
    final TableInfo _existingTableFriend = TableInfo.read(_db, "table_friend");
    if (! _infoTableFriend.equals(_existingTableFriend)) {
      throw new IllegalStateException("Migration didn't properly handle table_friend(com.bratetix.smack.db.table.FriendTable).\n"
              + " Expected:\n" + _infoTableFriend + "\n"
              + " Found:\n" + _existingTableFriend);
    }
    // table_chatrecord has only id, lastmsg_time and type, all NOT NULL.
    final HashMap<String, TableInfo.Column> _columnsTableChatrecord = new HashMap<String, TableInfo.Column>(3);
    _columnsTableChatrecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsTableChatrecord.put("lastmsg_time", new TableInfo.Column("lastmsg_time", "INTEGER", true, 0));
    _columnsTableChatrecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTableChatrecord = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTableChatrecord = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTableChatrecord = new TableInfo("table_chatrecord", _columnsTableChatrecord, _foreignKeysTableChatrecord, _indicesTableChatrecord);
    final TableInfo _existingTableChatrecord = TableInfo.read(_db, "table_chatrecord");
    if (! _infoTableChatrecord.equals(_existingTableChatrecord)) {
      throw new IllegalStateException("Migration didn't properly handle table_chatrecord(com.bratetix.smack.db.table.ChatRecord).\n"
              + " Expected:\n" + _infoTableChatrecord + "\n"
              + " Found:\n" + _existingTableChatrecord);
    }
    final HashMap<String, TableInfo.Column> _columnsTableFollow = new HashMap<String, TableInfo.Column>(4);
    _columnsTableFollow.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsTableFollow.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
    _columnsTableFollow.put("usernumber", new TableInfo.Column("usernumber", "TEXT", false, 0));
    _columnsTableFollow.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTableFollow = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTableFollow = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTableFollow = new TableInfo("table_follow", _columnsTableFollow, _foreignKeysTableFollow, _indicesTableFollow);
    final TableInfo _existingTableFollow = TableInfo.read(_db, "table_follow");
    // table_follow is the last check; returning normally means all five tables matched.
    if (! _infoTableFollow.equals(_existingTableFollow)) {
      throw new IllegalStateException("Migration didn't properly handle table_follow(com.bratetix.smack.db.table.FollowTable).\n"
              + " Expected:\n" + _infoTableFollow + "\n"
              + " Found:\n" + _existingTableFollow);
    }
  }
}
