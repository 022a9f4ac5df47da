/*
 * Deletes one table_follow row by id for FollowDaoImpl.delete. The object's other fields are not
 * bound.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class FollowDeleteAdapter extends EntityDeletionOrUpdateAdapter<FollowTable> {
    final FollowDaoImpl dao;

    FollowDeleteAdapter(FollowDaoImpl followDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = followDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `table_follow` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FollowTable followTable) {
        // This is the only placeholder, so id alone decides which row is removed.
        stmt.bindLong(1, followTable.id);
    }
}
