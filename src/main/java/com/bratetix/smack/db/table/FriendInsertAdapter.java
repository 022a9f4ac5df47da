/*
 * Writes one FriendTable with INSERT OR REPLACE, binding id, userid, usernumber and nickname in
 * the order the column list gives.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class FriendInsertAdapter extends EntityInsertionAdapter<FriendTable> {
    final FriendTableDaoImpl dao;

    FriendInsertAdapter(FriendTableDaoImpl friendTableDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = friendTableDaoImpl;
    }

    @Override
    public String createQuery() {
        // nullif maps an id of 0 to NULL, so SQLite assigns a fresh id. A nonzero id that already
        // exists replaces that row instead.
        return "INSERT OR REPLACE INTO `table_friend`(`id`,`userid`,`usernumber`,`nickname`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FriendTable friendTable) {
        stmt.bindLong(1, friendTable.id);
        // bindString does not take null, so each nullable string is bound with bindNull when it is
        // absent.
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
    }
}
