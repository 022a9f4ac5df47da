/*
 * Stores chat conversation rows in the table_conversation SQLite table through Room and reads them
 * back as Conversation objects. Writes go through three adapters built once in the constructor
 * (insert, delete by id, full-row update), and the insert, delete and update methods each run
 * their adapter inside a transaction of its own. Each read takes a pooled query, walks a Cursor
 * whose 22 columns are looked up by name, and copies every row field by field into a new
 * Conversation. It then closes the cursor and releases the query in a finally block. Parameters
 * are bound by position, so the column lists in the SQL strings and the index numbers in the bind
 * methods must stay in step. Two list queries consult table_friend to split conversations by
 * whether their remote id is among the friends' user ids.
 */
package com.bratetix.smack.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ConversationDao over a single RoomDatabase; an instance holds no row data of its own,
 * only the database and three write adapters, so all conversation state lives in SQLite and
 * several instances over one database see the same rows.
 */
public final class ConversationDaoImpl implements ConversationDao {
  /**
   * Used by every method: the write methods open transactions on it and the read methods call
   * query on it.
   */
  private final RoomDatabase database;

  /**
   * Turns one Conversation into one INSERT; the statement text and bind order are fixed here and
   * reused on every insert call.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Picks the row to remove by id alone, so no other field of the passed Conversation affects
   * which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Rewrites all 22 columns of the row whose id equals the passed Conversation's id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * All three adapters share the same database. Each adapter keeps its own SQL text and binding
   * logic, and the DAO methods below only choose which adapter to run and wrap it in a
   * transaction.
   */
  public ConversationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        // The 22 column names and 22 placeholders pair up one to one with the indexes used in bind
        // below, so adding a column means changing the list, the placeholder count and bind
        // together. nullif(?, 0) turns a bound id of 0 into NULL, so the row is stored with a NULL
        // id, which lets SQLite assign a fresh rowid when id is the integer primary key; a nonzero
        // id is stored as given. OR ABORT makes a constraint clash, such as an id already present,
        // fail with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `table_conversation`(`id`,`remoteid`,`remotename`,`remoteavatar`,`unreadcount`,`time`,`type`,`text`,`file`,`latlng`,`giftid`,`giftname`,`giftpic`,`giftcount`,`conver_type`,`groupname`,`grouppic`,`groupid`,`address`,`lat`,`lng`,`issend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs once per entity just before the statement executes; positions are 1-based and follow
      // the column order of createQuery.
      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // The id goes in as a plain long and the SQL decides what is stored: id 0 becomes NULL
        // through nullif, while id 42 is stored as 42.
        stmt.bindLong(1, value.id);
        // Each String field gets a null branch because the framework's bindString rejects null; a
        // null field is stored as SQL NULL and reads back as null through getString.
        if (value.remoteid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remoteid);
        }
        if (value.remotename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotename);
        }
        if (value.remoteavatar == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remoteavatar);
        }
        // unreadcount, time and type are bound as numbers with no null branch, so rows written
        // here never have NULL in these three columns.
        stmt.bindLong(5, value.unreadcount);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        if (value.text == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.text);
        }
        if (value.file == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.file);
        }
        if (value.latlng == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.latlng);
        }
        if (value.giftid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.giftid);
        }
        if (value.giftname == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.giftname);
        }
        if (value.giftpic == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.giftpic);
        }
        if (value.giftcount == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.giftcount);
        }
        // The number written to conver_type decides which readers can see the row: findByRemoteId
        // matches only 0, while getGroupConversations and getFirstUnsentGroupConversation match
        // only 1.
        stmt.bindLong(15, value.conver_type);
        if (value.groupname == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.groupname);
        }
        if (value.grouppic == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.grouppic);
        }
        if (value.groupid == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.groupid);
        }
        if (value.address == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.address);
        }
        if (value.lat == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.lat);
        }
        if (value.lng == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.lng);
        }
        // SQLite has no boolean type, so issend is stored as 1 for true and 0 for false; a row
        // saved with false therefore carries 0 and passes the issend != 1 test in
        // getFirstUnsentGroupConversation.
        final int _tmp;
        _tmp = value.issend ? 1 : 0;
        stmt.bindLong(22, _tmp);
      }
    };
    // Deletion binds only the id, so a Conversation that carries just the right id is enough to
    // remove the stored row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        // An id that matches no stored row deletes nothing, and the adapter's handle then reports
        // 0.
        return "DELETE FROM `table_conversation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // No other field is read, so the passed object's string fields may be stale or null
        // without changing the outcome.
        stmt.bindLong(1, value.id);
      }
    };
    // Update binds the same 22 values in the same order as the insert, then binds the id a second
    // time for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE, and bind puts value.id in both places, so the row
        // keeps its id while every other column is overwritten. A null field in the passed object
        // therefore clears the stored value. Unlike the insert there is no nullif here, so an id
        // of 0 is used literally and matches a row only if one is stored with id 0.
        return "UPDATE OR ABORT `table_conversation` SET `id` = ?,`remoteid` = ?,`remotename` = ?,`remoteavatar` = ?,`unreadcount` = ?,`time` = ?,`type` = ?,`text` = ?,`file` = ?,`latlng` = ?,`giftid` = ?,`giftname` = ?,`giftpic` = ?,`giftcount` = ?,`conver_type` = ?,`groupname` = ?,`grouppic` = ?,`groupid` = ?,`address` = ?,`lat` = ?,`lng` = ?,`issend` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Positions 1 to 22 repeat the insert binding exactly; if one bind method changes and the
        // other does not, one of the two statements writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        if (value.remoteid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remoteid);
        }
        if (value.remotename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.remotename);
        }
        if (value.remoteavatar == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remoteavatar);
        }
        stmt.bindLong(5, value.unreadcount);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.type);
        if (value.text == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.text);
        }
        if (value.file == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.file);
        }
        if (value.latlng == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.latlng);
        }
        if (value.giftid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.giftid);
        }
        if (value.giftname == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.giftname);
        }
        if (value.giftpic == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.giftpic);
        }
        if (value.giftcount == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.giftcount);
        }
        stmt.bindLong(15, value.conver_type);
        if (value.groupname == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.groupname);
        }
        if (value.grouppic == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.grouppic);
        }
        if (value.groupid == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.groupid);
        }
        if (value.address == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.address);
        }
        if (value.lat == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.lat);
        }
        if (value.lng == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.lng);
        }
        // Same 1/0 encoding as the insert, so an update never leaves issend holding any other
        // number.
        final int _tmp;
        _tmp = value.issend ? 1 : 0;
        stmt.bindLong(22, _tmp);
        // The 23rd parameter selects the row. For example, a Conversation with id 42 runs SET id =
        // 42, ... WHERE id = 42. If no row has id 42, nothing changes and no exception is raised.
        stmt.bindLong(23, value.id);
      }
    };
  }

  /**
   * Overwrites the stored row that has the same id. The affected-row count returned by handle is
   * discarded, so a caller cannot tell from this method whether any row matched.
   */
  @Override
  public void update(final Conversation conversation) {
    // The write is committed only if setTransactionSuccessful runs before endTransaction;
    // otherwise endTransaction rolls it back.
    database.beginTransaction();
    try {
      // An exception from OR ABORT skips the next line, so the transaction ends without being
      // marked successful and the exception reaches the caller.
      updateAdapter.handle(conversation);
      database.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on every path: it commits after success and
      // rolls back after an exception.
      database.endTransaction();
    }
  }

  /**
   * Inserts one row and returns the SQLite rowid of the new row; when id is the integer primary
   * key this equals the stored id. For example, inserting with id 0 may return 5, but the object's
   * own id field stays 0 because nothing here writes the result back.
   */
  @Override
  public long insert(final Conversation conversation) {
    database.beginTransaction();
    try {
      // The id is captured inside the transaction, but the value is handed to the caller only
      // after the finally block has ended, and so committed, the transaction.
      long _result = insertionAdapter.insertAndReturnId(conversation);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // If insertAndReturnId threw, no value is returned and the insert is rolled back here.
      database.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals conversation.id and returns how many rows were removed: 1 for
   * a match on a unique id, 0 when no stored row has that id.
   */
  @Override
  public int delete(final Conversation conversation) {
    // Counts removed rows; with the single entity passed here it ends up equal to the one handle
    // result.
    int _total = 0;
    database.beginTransaction();
    try {
      // handle runs the DELETE and returns the number of rows that statement changed.
      _total += deletionAdapter.handle(conversation);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Lists conversations whose remoteid equals some userid in table_friend, with the newest time
   * first.
   */
  @Override
  public List<Conversation> getFriendConversations() {
    // The comma in the FROM clause, combined with the WHERE condition, acts as an inner join.
    // Selecting only table_conversation.* keeps the result columns the same as the conversation
    // columns read below. A conversation that matches two table_friend rows with the same userid
    // comes back twice. A conversation with a NULL remoteid never matches, because a comparison
    // with NULL is never true.
    final String _sql = "SELECT table_conversation.* FROM table_conversation,table_friend WHERE table_conversation.remoteid = table_friend.userid ORDER BY time DESC";
    // Takes a query object from Room's shared pool with zero arguments; it has to be returned with
    // release once the cursor is finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs as a single statement outside any transaction started here, since a read needs no
    // commit.
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up by name on each call rather than assumed.
      // getColumnIndexOrThrow throws IllegalArgumentException for a missing name, so a table
      // lacking any of these 22 columns fails here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      // Presized from the row count so the list does not grow while filling; an empty result gives
      // an empty list, never null.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and reports whether a
      // row exists; the loop runs once per result row, in ORDER BY sequence.
      while (_cursor.moveToNext()) {
        final Conversation _item;
        // Each row gets a fresh Conversation filled by direct field assignment, so no constructor
        // or setter logic runs on the values read.
        _item = new Conversation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // getString returns null for a NULL column, so a string that bind stored as NULL comes
        // back as null.
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        // issend is read as an int and any nonzero value counts as true, so the 1 written by bind
        // reads back as true and 0 as false.
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _result.add(_item);
      }
      // The list is returned before the finally block runs; its objects hold copied values and
      // stay usable after the cursor closes.
      return _result;
    } finally {
      // The cursor is closed first, then release hands the query object back to the pool; after
      // release the object belongs to the pool and must not be used.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every conversation except those with type 7, newest first; the rows this filter
   * excludes are the ones getSpecialConversation reads from.
   */
  @Override
  public List<Conversation> getVisibleConversations() {
    // != never matches NULL, and rows written through this class always carry a number in type, so
    // only rows whose type is exactly 7 are left out.
    final String _sql = "SELECT * FROM table_conversation  WHERE type != 7 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No arguments are bound, since the filter value 7 is written into the SQL text itself.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      // The mapping that follows is identical in every reader of this class, so a column added to
      // Conversation has to be read in each of them.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _result.add(_item);
      }
      // Rows come back in descending time order; rows with equal time have no guaranteed relative
      // order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row with conver_type 1 and issend not equal to 1, or null when there is
   * none.
   */
  @Override
  public Conversation getFirstUnsentGroupConversation() {
    // ORDER BY time DESC with LIMIT 1 picks the greatest time: unsent group rows with times 100
    // and 250 yield the one with 250. If several rows share the top time, SQLite chooses which one
    // is returned.
    final String _sql = "SELECT * FROM table_conversation WHERE conver_type = 1 AND issend !=1 ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor holds at most one row because of LIMIT 1, so the code below maps a single row
    // instead of looping.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final Conversation _result;
      // moveToFirst returns false on an empty result, and that is how the no-match case becomes
      // null instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _result.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.text = _cursor.getString(_cursorIndexOfText);
        _result.file = _cursor.getString(_cursorIndexOfFile);
        _result.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _result.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _result.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _result.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _result.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _result.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _result.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.lat = _cursor.getString(_cursorIndexOfLat);
        _result.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _result.issend = _tmp != 0;
      } else {
        // Every single-row lookup in this class returns null on no match, so callers have to
        // null-check the result.
        _result = null;
      }
      // The object returned has already been fully copied out of the cursor, which is closed next
      // in finally.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row whose type is 7, or null if there is none.
   */
  @Override
  public Conversation getSpecialConversation() {
    // There is no ORDER BY, so if several rows have type 7, the row returned is whichever SQLite
    // yields first, not necessarily the newest.
    final String _sql = "SELECT * FROM table_conversation WHERE type = 7 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads the one row that getVisibleConversations filters out by the same type test.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final Conversation _result;
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _result.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.text = _cursor.getString(_cursorIndexOfText);
        _result.file = _cursor.getString(_cursorIndexOfFile);
        _result.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _result.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _result.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _result.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _result.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _result.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _result.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.lat = _cursor.getString(_cursorIndexOfLat);
        _result.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _result.issend = _tmp != 0;
      } else {
        _result = null;
      }
      // Null here means that no type 7 row is stored at all.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the conversation with conver_type 0 for the given remote id, or returns null.
   */
  @Override
  public Conversation findByRemoteId(String remoteId) {
    // Because of the conver_type = 0 condition, a row with the same remoteid but conver_type 1 is
    // not found: if remoteid "a" is stored only with conver_type 1, the result is null.
    final String _sql = "SELECT * FROM table_conversation WHERE remoteid = ? AND conver_type = 0 LIMIT 1";
    // One argument slot, filled at index 1 below; the count passed to acquire must equal the
    // number of ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remoteId binds NULL, making the test remoteid = NULL, which SQL never treats as true;
    // a null argument therefore always yields null, even when rows with a NULL remoteid exist.
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    // The bound argument stays attached to the pooled query until release in the finally block
    // clears it for reuse.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final Conversation _result;
      // Only the first row is mapped; LIMIT 1 allows at most one, and with no ORDER BY the choice
      // among several matches is left to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _result.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.text = _cursor.getString(_cursorIndexOfText);
        _result.file = _cursor.getString(_cursorIndexOfFile);
        _result.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _result.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _result.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _result.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _result.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _result.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _result.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.lat = _cursor.getString(_cursorIndexOfLat);
        _result.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _result.issend = _tmp != 0;
      } else {
        _result = null;
      }
      // A non-null result has conver_type 0 and the requested remoteid.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a row with the given group id, whatever its conver_type, or null.
   */
  @Override
  public Conversation findByGroupId(String groupId) {
    // Unlike findByRemoteId there is no conver_type condition here. LIMIT 1 with no ORDER BY means
    // that if several rows share a groupid, SQLite picks which one comes back.
    final String _sql = "SELECT * FROM table_conversation WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in findByRemoteId, a null groupId binds NULL, matches no row and gives null.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // The query runs only after the argument is bound, since binding happens on the statement
    // object before it is executed.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final Conversation _result;
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _result.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.text = _cursor.getString(_cursorIndexOfText);
        _result.file = _cursor.getString(_cursorIndexOfFile);
        _result.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _result.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _result.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _result.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _result.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _result.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _result.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.lat = _cursor.getString(_cursorIndexOfLat);
        _result.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _result.issend = _tmp != 0;
      } else {
        _result = null;
      }
      // Null means no row carries this groupid.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists conversations whose remoteid is not among table_friend's userid values, with the newest
   * time first.
   */
  @Override
  public List<Conversation> getNonFriendConversations() {
    // A row with a NULL remoteid gets NULL from NOT IN rather than true, so it is left out unless
    // table_friend is empty, in which case every row qualifies. A remoteid that equals a friend's
    // userid makes NOT IN false, so no row appears both here and in getFriendConversations.
    final String _sql = "SELECT * FROM table_conversation WHERE table_conversation.remoteid not in (SELECT userid FROM table_friend) ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the friend query this selects from one table only, so SELECT * already yields exactly
    // the conversation columns.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _result.add(_item);
      }
      // Each conversation appears at most once here, because the subquery only filters rows and
      // does not join them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every stored conversation with no filter, newest time first; any row returned by the
   * other list methods also appears here.
   */
  @Override
  public List<Conversation> getAllConversations() {
    // Larger time values come first: rows with times 5, 9 and 7 come back in the order 9, 7, 5.
    final String _sql = "SELECT * FROM table_conversation ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cost grows with the whole table, since every row is read and copied into a Conversation.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _result.add(_item);
      }
      // An empty table yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists all conversations with conver_type 1, newest first. getFirstUnsentGroupConversation
   * applies the same filter, adds issend != 1 and keeps only the top row.
   */
  @Override
  public List<Conversation> getGroupConversations() {
    // conver_type is compared with exactly 1, so rows with any other value are excluded, including
    // the conver_type 0 rows that findByRemoteId finds.
    final String _sql = "SELECT * FROM table_conversation WHERE conver_type = 1 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other readers this runs without a transaction of its own, and rows written later
    // through insert, update or delete are not reflected in a list already returned.
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
      final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
      final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
      final int _cursorIndexOfUnreadcount = _cursor.getColumnIndexOrThrow("unreadcount");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfLatlng = _cursor.getColumnIndexOrThrow("latlng");
      final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
      final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
      final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
      final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
      final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
      final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
      final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfIssend = _cursor.getColumnIndexOrThrow("issend");
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
        _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
        _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
        _item.unreadcount = _cursor.getInt(_cursorIndexOfUnreadcount);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _item.file = _cursor.getString(_cursorIndexOfFile);
        _item.latlng = _cursor.getString(_cursorIndexOfLatlng);
        _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
        _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
        _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
        _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
        _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
        _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
        _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
        _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.getString(_cursorIndexOfLng);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIssend);
        _item.issend = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws partway, so an
      // exception does not leave pooled objects held.
      _cursor.close();
      _statement.release();
    }
  }
}
