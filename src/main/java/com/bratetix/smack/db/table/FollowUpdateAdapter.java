/*
 * Rewrites every column of the table_follow row whose id matches the object, as one UPDATE OR
 * REPLACE.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class FollowUpdateAdapter extends EntityDeletionOrUpdateAdapter<FollowTable> {
    final FollowDaoImpl dao;

    FollowUpdateAdapter(FollowDaoImpl followDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = followDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR REPLACE deletes any other row that the new values would clash with on a unique
        // constraint, instead of failing.
        return "UPDATE OR REPLACE `table_follow` SET `id` = ?,`userid` = ?,`usernumber` = ?,`nickname` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FollowTable followTable) {
        stmt.bindLong(1, followTable.id);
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
        // Placeholder 5 is the WHERE id, bound to the same id as placeholder 1, so the key stays
        // the same. An id with no matching row changes nothing.
        stmt.bindLong(5, followTable.id);
    }
}
