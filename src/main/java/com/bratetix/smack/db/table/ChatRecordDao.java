/*
 * Room DAO for ChatRecord rows. Insert and update both resolve conflicts by replacing, and one
 * query fetches a row whose type is 0.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface ChatRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatRecord chatRecord);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatRecord chatRecord);

    /**
     * Returns null when no row has type 0.
     */
    @Query("SELECT * FROM table_chatrecord WHERE type = 0 LIMIT 1")
    ChatRecord getFirstRecord();
}
