/*
 * Supplies Room with the INSERT OR REPLACE statement for table_province and binds a ProvinceTable
 * to its five placeholders in column order.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
class ProvinceInsertAdapter extends EntityInsertionAdapter<ProvinceTable> {
    final ProvinceDaoImpl dao;

    ProvinceInsertAdapter(ProvinceDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) binds id 0 as NULL, so SQLite generates the key. For example, id 0 inserts
        // a new province, while id 3 replaces the existing row 3.
        return "INSERT OR REPLACE INTO `table_province`(`id`,`name`,`code`,`pinyin`,`provinceid`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ProvinceTable value) {
        stmt.bindLong(1, value.id);
        // String fields need bindNull when null. The indexes 2 to 5 follow the column list in
        // createQuery.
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
    }
}
