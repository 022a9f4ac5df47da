/*
 * Holds the statement that deletes every table_friend row. It is lent out through acquire and
 * release, so one compiled statement serves repeated clears.
 */
package com.bratetix.smack.db.table;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class FriendClearStatement extends SharedSQLiteStatement {
    final FriendTableDaoImpl dao;

    FriendClearStatement(FriendTableDaoImpl friendTableDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = friendTableDaoImpl;
    }

    @Override
    public String createQuery() {
        return "delete from table_friend";
    }
}
