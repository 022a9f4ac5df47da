/*
 * Implements ProvinceDao over a RoomDatabase. Inserts and updates are delegated to adapters built
 * once in the constructor, and each call runs in its own transaction. getAll copies every cursor
 * row of table_province into a new ProvinceTable. The adapters own the SQL text and binding, and
 * this class owns the transaction and the cursor lifecycle.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProvinceDaoImpl implements ProvinceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfProvinceTable;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfProvinceTable;

    public ProvinceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProvinceTable = new ProvinceInsertAdapter(this, __db);
        this.__updateAdapterOfProvinceTable = new ProvinceUpdateAdapter(this, __db);
    }

    @Override
    public long insertAndReturnId(ProvinceTable table) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back. Otherwise the inserted or replaced row id is returned.
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfProvinceTable.insertAndReturnId(table);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(ProvinceTable table) {
        this.__db.beginTransaction();
        try {
            // handle binds the id to both SET and WHERE. An id with no matching row changes
            // nothing.
            this.__updateAdapterOfProvinceTable.handle(table);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ProvinceTable> getAll() {
        // The pooled statement and the cursor are released in finally on every path, including a
        // failed column lookup.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_province", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // getColumnIndexOrThrow fails fast if any mapped column, such as provinceid, is absent
            // from the table.
            int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _columnIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _columnIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            int _columnIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
            int _columnIndexOfProvinceid = _cursor.getColumnIndexOrThrow("provinceid");
            // Pre-sized to the row count, so an empty table gives an empty list rather than null.
            List<ProvinceTable> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ProvinceTable _item = new ProvinceTable();
                _item.id = _cursor.getLong(_columnIndexOfId);
                _item.name = _cursor.getString(_columnIndexOfName);
                _item.code = _cursor.getString(_columnIndexOfCode);
                _item.pinyin = _cursor.getString(_columnIndexOfPinyin);
                _item.provinceid = _cursor.getString(_columnIndexOfProvinceid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
