/*
 * Writes one FollowTable as an INSERT OR REPLACE, binding id and three nullable strings in column
 * order.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class FollowInsertAdapter extends EntityInsertionAdapter<FollowTable> {
    final FollowDaoImpl dao;

    FollowInsertAdapter(FollowDaoImpl followDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = followDaoImpl;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks a new id. An existing nonzero id
        // replaces that row instead.
        return "INSERT OR REPLACE INTO `table_follow`(`id`,`userid`,`usernumber`,`nickname`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FollowTable followTable) {
        stmt.bindLong(1, followTable.id);
        // A null string must be bound with bindNull, because bindString does not accept null.
        if (followTable.userid == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, followTable.userid);
        }
        if (followTable.usernumber == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, followTable.usernumber);
        }
        if (followTable.nickname == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, followTable.nickname);
        }
    }
}
