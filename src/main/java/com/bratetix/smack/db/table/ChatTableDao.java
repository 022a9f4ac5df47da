/*
 * Room DAO for chat messages. It offers replace-on-conflict insert and update, a delete by
 * conversation, single-row lookups, and paged time-window queries keyed by remoteid or by groupid;
 * resendById builds on getByPicId and update.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ChatTableDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatTable chatTable);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatTable chatTable);

    /**
     * Returns how many rows were deleted, which is 0 when the conversation has none.
     */
    @Query("DELETE FROM table_chat WHERE conversation_id = :conversation")
    int deleteByConversation(long conversation);

    @Query("SELECT * FROM table_chat")
    List<ChatTable> getAll();

    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid LIMIT 1")
    ChatTable getByRemoteId(String remoteid);

    /**
     * Matches the primary key column id against the given value.
     */
    @Query("SELECT * FROM table_chat WHERE id = :picid LIMIT 1")
    ChatTable getByPicId(long picid);

    @Query("SELECT * FROM table_chat WHERE ticket_id = :ticketid LIMIT 1")
    ChatTable getByTicketId(String ticketid);

    /**
     * Returns rows later than starttime, oldest first, and leaves out rows whose issend is stored
     * as 1.
     */
    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid AND time > :starttime AND issend != 1 ORDER BY time")
    List<ChatTable> getNewerByRemoteId(String remoteid, long starttime);

    /**
     * Pages backward through rows before starttime, newest first, capped at size; with starttime
     * 1000 and size 20 it yields up to 20 rows whose time is below 1000.
     */
    @Query("SELECT * FROM table_chat WHERE remoteid = :remoteid AND time < :starttime ORDER BY time DESC LIMIT :size")
    List<ChatTable> getRecentByRemoteId(String remoteid, long starttime, int size);

    @Query("SELECT * FROM table_chat WHERE groupid = :remoteid AND time > :starttime AND issend != 1 ORDER BY time")
    List<ChatTable> getGroupNewer(String remoteid, long starttime);


    @Query("SELECT * FROM table_chat WHERE groupid = :remoteid AND time < :starttime ORDER BY time DESC LIMIT :size")
    List<ChatTable> getGroupRecent(String remoteid, long starttime, int size);

    /**
     * The row of that id is being sent again: its failed mark goes until the send answers.
     */
    default void resendById(long id) {
        ChatTable table = getByPicId(id);
        if (table != null) {
            table.success = true;
            update(table);
        }
    }
}
