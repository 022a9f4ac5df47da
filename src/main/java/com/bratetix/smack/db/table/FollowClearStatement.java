/*
 * Holds the statement that deletes every table_follow row. It is shared through acquire and
 * release, so repeated clear calls reuse one compiled statement.
 */
package com.bratetix.smack.db.table;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class FollowClearStatement extends SharedSQLiteStatement {
    final FollowDaoImpl dao;

    FollowClearStatement(FollowDaoImpl followDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = followDaoImpl;
    }

    @Override
    public String createQuery() {
        return "delete from table_follow";
    }
}
