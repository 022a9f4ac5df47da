/*
 * Supplies Room with the INSERT OR REPLACE statement for table_city_all and binds a CityAllTable's
 * fields to its five placeholders in column order.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
class CityAllInsertAdapter extends EntityInsertionAdapter<CityAllTable> {
    final CityAllDaoImpl dao;

    CityAllInsertAdapter(CityAllDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key. For example, id
        // 0 becomes a new row, while id 5 overwrites any existing row 5.
        return "INSERT OR REPLACE INTO `table_city_all`(`id`,`name`,`code`,`pinyin`,`cityid`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CityAllTable value) {
        stmt.bindLong(1, value.id);
        // Null strings must go through bindNull. Placeholder indexes start at 1 and follow the
        // column list in createQuery.
        if (value.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.name);
        }
        if (value.code == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.code);
        }
        if (value.pinyin == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.pinyin);
        }
        if (value.cityid == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.cityid);
        }
    }
}
