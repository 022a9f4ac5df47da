/*
 * Supplies Room with the INSERT OR REPLACE statement for table_city and binds a CityTable to its
 * six placeholders in the column order of that statement.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
class CityInsertAdapter extends EntityInsertionAdapter<CityTable> {
    final CityDaoImpl dao;

    CityInsertAdapter(CityDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) binds id 0 as NULL, so SQLite generates the key, while a nonzero id
        // replaces any row with that key. When foreign keys are enforced, province_id must name an
        // existing table_province row.
        return "INSERT OR REPLACE INTO `table_city`(`id`,`province_id`,`province_name`,`name`,`code`,`cityid`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CityTable value) {
        stmt.bindLong(1, value.id);
        // province_id is a primitive long, so it is bound directly with no null branch, and a
        // value of 0 is stored as is.
        stmt.bindLong(2, value.province_id);
        if (value.province_name == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.province_name);
        }
        if (value.name == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.name);
        }
        if (value.code == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.code);
        }
        if (value.cityid == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.cityid);
        }
    }
}
