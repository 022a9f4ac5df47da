/*
 * Rewrites every column of the table_friend row whose id equals the object's id, in one UPDATE OR
 * REPLACE.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class FriendUpdateAdapter extends EntityDeletionOrUpdateAdapter<FriendTable> {
    final FriendTableDaoImpl dao;

    FriendUpdateAdapter(FriendTableDaoImpl friendTableDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = friendTableDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes any other row that the new values would clash with on a unique
        // constraint, rather than failing.
        return "UPDATE OR REPLACE `table_friend` SET `id` = ?,`userid` = ?,`usernumber` = ?,`nickname` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FriendTable friendTable) {
        stmt.bindLong(1, friendTable.id);
        if (friendTable.userid == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, friendTable.userid);
        }
        if (friendTable.usernumber == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, friendTable.usernumber);
        }
        if (friendTable.nickname == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, friendTable.nickname);
        }
        // The WHERE placeholder gets the same id as the SET at index 1, so the key is unchanged.
        // For example, id 5 rewrites row 5, and an unknown id changes nothing.
        stmt.bindLong(5, friendTable.id);
    }
}
