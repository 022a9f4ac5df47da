/*
 * Supplies Room with the UPDATE OR REPLACE statement for table_city and binds a CityTable to its
 * seven placeholders, matching the target row by id.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
class CityUpdateAdapter extends EntityDeletionOrUpdateAdapter<CityTable> {
    final CityDaoImpl dao;

    CityUpdateAdapter(CityDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // There are seven placeholders: six SET values in column order, then the WHERE id. Both id
        // slots get the same value, so the key never moves.
        return "UPDATE OR REPLACE `table_city` SET `id` = ?,`province_id` = ?,`province_name` = ?,`name` = ?,`code` = ?,`cityid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CityTable value) {
        stmt.bindLong(1, value.id);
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
        // Binds the WHERE id. Left unbound it would be NULL, and id = NULL matches no row.
        stmt.bindLong(7, value.id);
    }
}
