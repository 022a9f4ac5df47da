/*
 * Reads and writes chat records through a Room database. insert and update each run one adapter
 * call inside their own transaction. getFirstRecord runs a fixed query and maps at most one cursor
 * row by hand. The database handle and both adapters are built once in the constructor and shared
 * by every later call.
 */
package com.bratetix.smack.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings("unchecked")
public final class ChatRecordDaoImpl implements ChatRecordDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfChatRecord;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatRecord;

    public ChatRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Both adapters get this DAO and the same database, so their statements run on the
        // database whose transactions insert and update open.
        this.__insertionAdapterOfChatRecord = new ChatRecordInsertAdapter(this, __db);
        this.__updateAdapterOfChatRecord = new ChatRecordUpdateAdapter(this, __db);
    }

    @Override
    public long insert(ChatRecord rec) {
        // The transaction makes the write all-or-nothing: if the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls the write back.
        __db.beginTransaction();
        try {
            // Yields the row id of the row just inserted.
            long _result = __insertionAdapterOfChatRecord.insertAndReturnId(rec);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ChatRecord rec) {
        __db.beginTransaction();
        try {
            __updateAdapterOfChatRecord.handle(rec);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ChatRecord getFirstRecord() {
        // The query has no ORDER BY, so when several rows have type 0, SQLite decides which one
        // comes back. The 0 passed to acquire matches the query having no bind arguments.
        final String _sql = "SELECT * FROM table_chatrecord WHERE type = 0 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each lookup throws if the result lacks that column, before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLastmsgTime = _cursor.getColumnIndexOrThrow("lastmsg_time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final ChatRecord _result;
            if(_cursor.moveToFirst()) {
                _result = new ChatRecord();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.lastmsgTime = _cursor.getLong(_cursorIndexOfLastmsgTime);
                _result.type = _cursor.getInt(_cursorIndexOfType);
            } else {
                // An empty result, with no type 0 row, yields null rather than an empty record, so
                // callers must check for null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query is handed back even when a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
