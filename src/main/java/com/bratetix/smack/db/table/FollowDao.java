/*
 * Declares Room access to table_follow: read every row, write one row, or delete all rows with
 * clear.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface FollowDao {
    @Query("SELECT * FROM table_follow")
    List<FollowTable> getAllFollows();

    /**
     * onConflict 1 is REPLACE, matching the INSERT OR REPLACE in the adapter.
     */
    @Insert(onConflict = 1)
    long insert(FollowTable followTable);

    @Update(onConflict = 1)
    void update(FollowTable followTable);

    @Delete
    int delete(FollowTable followTable);

    @Query("delete from table_follow")
    int clear();
}
