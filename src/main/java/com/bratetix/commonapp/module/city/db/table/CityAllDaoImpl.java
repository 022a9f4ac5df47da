/*
 * Implements CityAllDao over a RoomDatabase. Writes go through the insert and update adapters
 * built once in the constructor, and each write runs in its own transaction. getAll maps every
 * cursor row of table_city_all onto a new CityAllTable. The adapters hold and bind the SQL, while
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
public final class CityAllDaoImpl implements CityAllDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfCityAllTable;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCityAllTable;

    public CityAllDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCityAllTable = new CityAllInsertAdapter(this, __db);
        this.__updateAdapterOfCityAllTable = new CityAllUpdateAdapter(this, __db);
    }

    @Override
    public long insertAndReturnId(CityAllTable table) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back. On success the id of the inserted or replaced row is returned.
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfCityAllTable.insertAndReturnId(table);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(CityAllTable table) {
        this.__db.beginTransaction();
        try {
            // handle binds the id to both the SET and the WHERE, then runs the UPDATE. If no row
            // has that id, nothing changes and no error is raised.
            this.__updateAdapterOfCityAllTable.handle(table);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<CityAllTable> getAll() {
        // The statement comes from Room's pool. It and the cursor are released in finally, even
        // when a column lookup throws.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_city_all", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column indexes are resolved once, before the loop. A column missing from the table,
            // such as pinyin after a schema change, throws before any row is read.
            int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _columnIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _columnIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            int _columnIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
            int _columnIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
            // Pre-sized to the row count, so an empty table yields an empty list rather than null.
            List<CityAllTable> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CityAllTable _item = new CityAllTable();
                _item.id = _cursor.getLong(_columnIndexOfId);
                _item.name = _cursor.getString(_columnIndexOfName);
                _item.code = _cursor.getString(_columnIndexOfCode);
                _item.pinyin = _cursor.getString(_columnIndexOfPinyin);
                _item.cityid = _cursor.getString(_columnIndexOfCityid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
