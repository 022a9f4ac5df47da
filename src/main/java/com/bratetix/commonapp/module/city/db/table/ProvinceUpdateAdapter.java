/*
 * Supplies Room with the UPDATE OR REPLACE statement for table_province and binds a ProvinceTable
 * to it, matching the row by its current id.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
class ProvinceUpdateAdapter extends EntityDeletionOrUpdateAdapter<ProvinceTable> {
    final ProvinceDaoImpl dao;

    ProvinceUpdateAdapter(ProvinceDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The id appears in SET and in WHERE with the same bound value, so the key is kept. An
        // unmatched id updates zero rows without error.
        return "UPDATE OR REPLACE `table_province` SET `id` = ?,`name` = ?,`code` = ?,`pinyin` = ?,`provinceid` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ProvinceTable value) {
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
        if (value.provinceid == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.provinceid);
        }
        // Binds the sixth placeholder, the WHERE id. Unbound it would be NULL, and the update
        // would match nothing.
        stmt.bindLong(6, value.id);
    }
}
