/*
 * Implements the friend DAO against table_friend, using prepared-statement helpers created once in
 * the constructor and reused on every call. Each write runs inside its own transaction, which
 * commits only when setTransactionSuccessful is reached, so an exception rolls the write back.
 * Reads build FriendTable objects straight from a cursor.
 */
package com.bratetix.smack.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FriendTableDaoImpl implements FriendDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfFriendTable;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFriendTable;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFriendTable;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * All four helpers are built with the same database handle that the methods below open
     * transactions on.
     */
    public FriendTableDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFriendTable = new FriendInsertAdapter(this, __db);
        this.__deletionAdapterOfFriendTable = new FriendDeleteAdapter(this, __db);
        this.__updateAdapterOfFriendTable = new FriendUpdateAdapter(this, __db);
        this.__preparedStmtOfClear = new FriendClearStatement(this, __db);
    }

    @Override
    public long insert(final FriendTable friendTable) {
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted row.
            long _result = __insertionAdapterOfFriendTable.insertAndReturnId(friendTable);
            // This is reached only if the write did not throw; without it, endTransaction rolls
            // the change back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final FriendTable friendTable) {
        __db.beginTransaction();
        try {
            __updateAdapterOfFriendTable.handle(friendTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final FriendTable friendTable) {
        __db.beginTransaction();
        try {
            int _total = 0;
            // The running total holds the rows removed, which is 0 when no row matched.
            _total += __deletionAdapterOfFriendTable.handle(friendTable);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int clear() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so the shared statement goes back for reuse even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Returns the count of rows the statement changed.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<FriendTable> getAllFriends() {
        final String _sql = "SELECT * FROM table_friend";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop, and
            // getColumnIndexOrThrow throws if a column is missing from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfUsernumber = _cursor.getColumnIndexOrThrow("usernumber");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            // The list is sized from the row count up front, so an empty table yields an empty
            // list, never null.
            final List<FriendTable> _result = new ArrayList<FriendTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FriendTable _item;
                _item = new FriendTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.userid = _cursor.getString(_cursorIndexOfUserid);
                _item.usernumber = _cursor.getString(_cursorIndexOfUsernumber);
                _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees them whether the mapping
            // succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
