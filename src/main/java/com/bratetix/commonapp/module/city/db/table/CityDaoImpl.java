/*
 * Implements CityDao over a RoomDatabase. Writes go through the CityInsertAdapter and
 * CityUpdateAdapter built in the constructor, each inside its own transaction. Reads acquire a
 * pooled RoomSQLiteQuery, bind any argument, copy the cursor rows into CityTable objects, and
 * release the cursor and statement in finally. count reads sqlite_master instead of table_city, so
 * it runs even when that table does not exist.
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
public final class CityDaoImpl implements CityDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfCityTable;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCityTable;

    public CityDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCityTable = new CityInsertAdapter(this, __db);
        this.__updateAdapterOfCityTable = new CityUpdateAdapter(this, __db);
    }

    @Override
    public long insertAndReturnId(CityTable table) {
        // endTransaction in finally commits only if setTransactionSuccessful ran. An exception
        // from the adapter rolls the insert back and propagates to the caller.
        this.__db.beginTransaction();
        try {
            // For an entity whose id is 0, this is the newly generated key.
            long _result = this.__insertionAdapterOfCityTable.insertAndReturnId(table);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(CityTable table) {
        this.__db.beginTransaction();
        try {
            // Matches the row by id. A CityTable whose id is not yet in the table changes no rows.
            this.__updateAdapterOfCityTable.handle(table);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<CityTable> getByProvinceId(long provinceid) {
        // The 1 reserves one bind slot, matching the single placeholder bound on the next line.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_city WHERE province_id = ?", 1);
        _statement.bindLong(1, provinceid);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Resolved once before the loop; any missing column throws before rows are read.
            int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _columnIndexOfProvinceId = _cursor.getColumnIndexOrThrow("province_id");
            int _columnIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
            int _columnIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _columnIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            int _columnIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
            // Pre-sized to the row count, so a province with no cities yields an empty list.
            List<CityTable> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CityTable _item = new CityTable();
                _item.id = _cursor.getLong(_columnIndexOfId);
                _item.province_id = _cursor.getLong(_columnIndexOfProvinceId);
                _item.province_name = _cursor.getString(_columnIndexOfProvinceName);
                _item.name = _cursor.getString(_columnIndexOfName);
                _item.code = _cursor.getString(_columnIndexOfCode);
                _item.cityid = _cursor.getString(_columnIndexOfCityid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        int _result;
        // sqlite_master holds one entry per table name, so COUNT(*) here is 1 when table_city
        // exists and 0 when it does not.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // An aggregate query always returns one row. The else branch only covers an empty
            // cursor and reports 0 in that case.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CityTable> getAll() {
        // Uses the same column mapping as getByProvinceId but without a filter. Both column lists
        // must stay in step with CityTable's fields.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_city", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _columnIndexOfProvinceId = _cursor.getColumnIndexOrThrow("province_id");
            int _columnIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
            int _columnIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _columnIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            int _columnIndexOfCityid = _cursor.getColumnIndexOrThrow("cityid");
            List<CityTable> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CityTable _item = new CityTable();
                _item.id = _cursor.getLong(_columnIndexOfId);
                _item.province_id = _cursor.getLong(_columnIndexOfProvinceId);
                _item.province_name = _cursor.getString(_columnIndexOfProvinceName);
                _item.name = _cursor.getString(_columnIndexOfName);
                _item.code = _cursor.getString(_columnIndexOfCode);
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
