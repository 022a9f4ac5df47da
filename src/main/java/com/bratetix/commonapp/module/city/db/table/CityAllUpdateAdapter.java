/*
 * Supplies Room with the UPDATE OR REPLACE statement for table_city_all and binds a CityAllTable
 * to it, matching the row by its current id.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
class CityAllUpdateAdapter extends EntityDeletionOrUpdateAdapter<CityAllTable> {
    final CityAllDaoImpl dao;

    CityAllUpdateAdapter(CityAllDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The id is bound to both the SET and the WHERE placeholders, so the row keeps its key. An
        // id that matches no row updates zero rows.
        return "UPDATE OR REPLACE `table_city_all` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`cityid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CityAllTable value) {
        stmt.bindLong(1, value.id);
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
        // The sixth placeholder is the WHERE id. Without this bind it stays NULL, and id = NULL
        // matches no row, so the update silently does nothing.
        stmt.bindLong(6, value.id);
    }
}
