/*
 * Declares Room access to table_friend, whose userid column ConversationDao matches against
 * conversation remoteid. Callers can read every row, write one row, or delete all rows with clear.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface FriendDao {
    @Query("SELECT * FROM table_friend")
    List<FriendTable> getAllFriends();

    /**
     * onConflict 1 is REPLACE.
     */
    @Insert(onConflict = 1)
    long insert(FriendTable friendTable);

    @Update(onConflict = 1)
    void update(FriendTable friendTable);

    @Delete
    int delete(FriendTable friendTable);

    @Query("delete from table_friend")
    int clear();
}
