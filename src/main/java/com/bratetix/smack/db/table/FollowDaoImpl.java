/*
 * Implements FollowDao over a Room database. Single-row writes go through the insert, delete and
 * update adapters, clear reuses one shared compiled statement, and getAllFollows maps a cursor
 * into FollowTable objects. Each write wraps its one statement in a transaction that commits only
 * if the statement returns without throwing. The adapters and the shared statement are built once
 * in the constructor and kept for the life of the DAO.
 */
package com.bratetix.smack.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FollowDaoImpl implements FollowDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfFollowTable;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFollowTable;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFollowTable;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public FollowDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFollowTable = new FollowInsertAdapter(this, __db);
        this.__deletionAdapterOfFollowTable = new FollowDeleteAdapter(this, __db);
        this.__updateAdapterOfFollowTable = new FollowUpdateAdapter(this, __db);
        this.__preparedStmtOfClear = new FollowClearStatement(this, __db);
    }

    @Override
    public long insert(FollowTable followTable) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfFollowTable.insertAndReturnId(followTable);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(FollowTable followTable) {
        // handle returns the number of rows deleted, which is 0 when no row has that id.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfFollowTable.handle(followTable);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(FollowTable followTable) {
        __db.beginTransaction();
        try {
            // The count from handle is dropped, so an object whose id matches no row changes
            // nothing and raises no error.
            __updateAdapterOfFollowTable.handle(followTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int clear() {
        // The statement is taken before the transaction and released only after endTransaction in
        // finally, so it goes back to the shared holder even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Returns how many rows were deleted, which is 0 on an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<FollowTable> getAllFollows() {
        final String _sql = "SELECT * FROM table_follow";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
            final int _cursorIndexOfUsernumber = _cursor.getColumnIndexOrThrow("usernumber");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            // getCount sizes the list up front. An empty table gives an empty list, never null.
            final List<FollowTable> _result = new ArrayList<FollowTable>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits each row once,
            // starting from the first.
            while(_cursor.moveToNext()) {
                final FollowTable _item;
                _item = new FollowTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                // getString returns null for SQL NULL, so these fields may be null.
                _item.userid = _cursor.getString(_cursorIndexOfUserid);
                _item.usernumber = _cursor.getString(_cursorIndexOfUsernumber);
                _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
