/*
 * Deletes one table_friend row by id. The object's other fields play no part.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class FriendDeleteAdapter extends EntityDeletionOrUpdateAdapter<FriendTable> {
    final FriendTableDaoImpl dao;

    FriendDeleteAdapter(FriendTableDaoImpl friendTableDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = friendTableDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `table_friend` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FriendTable friendTable) {
        // If no row has that id, the delete removes nothing and reports 0.
        stmt.bindLong(1, friendTable.id);
    }
}
