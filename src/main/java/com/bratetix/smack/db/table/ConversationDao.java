/*
 * Declares the Room queries and single-row writes on table_conversation, with every list sorted
 * newest first by time. The filters split conversations by conver_type, by whether remoteid
 * appears as a userid in table_friend, and by type 7, which getSpecialConversation fetches on its
 * own.
 */
package com.bratetix.smack.db.table;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ConversationDao {
    @Query("SELECT * FROM table_conversation ORDER BY time DESC")
    List<Conversation> getAllConversations();

    @Query("SELECT * FROM table_conversation WHERE conver_type = 1 ORDER BY time DESC")
    List<Conversation> getGroupConversations();

    /**
     * This is an inner join, so a conversation appears once for each friend row with the same
     * userid and is left out when none matches.
     */
    @Query("SELECT table_conversation.* FROM table_conversation,table_friend WHERE table_conversation.remoteid = table_friend.userid ORDER BY time DESC")
    List<Conversation> getFriendConversations();

    /**
     * Rows whose remoteid is NULL are never returned, because NOT IN then yields NULL rather than
     * true.
     */
    @Query("SELECT * FROM table_conversation WHERE table_conversation.remoteid not in (SELECT userid FROM table_friend) ORDER BY time DESC")
    List<Conversation> getNonFriendConversations();

    @Query("SELECT * FROM table_conversation  WHERE type != 7 ORDER BY time DESC")
    List<Conversation> getVisibleConversations();

    /**
     * Matches only conver_type 0 rows, whereas findByGroupId ignores conver_type. Returns null
     * when nothing matches.
     */
    @Query("SELECT * FROM table_conversation WHERE remoteid = :remoteid AND conver_type = 0 LIMIT 1")
    Conversation findByRemoteId(String remoteid);

    @Query("SELECT * FROM table_conversation WHERE groupid = :groupid LIMIT 1")
    Conversation findByGroupId(String groupid);

    @Query("SELECT * FROM table_conversation WHERE type = 7 LIMIT 1")
    Conversation getSpecialConversation();

    @Query("SELECT * FROM table_conversation WHERE conver_type = 1 AND issend !=1 ORDER BY time DESC LIMIT 1")
    Conversation getFirstUnsentGroupConversation();

    /**
     * onConflict 1 is Room's REPLACE, so a row that clashes is deleted and replaced. The new row
     * id is returned.
     */
    @Insert(onConflict = 1)
    long insert(Conversation conversation);

    @Update(onConflict = 1)
    void update(Conversation conversation);

    /**
     * Returns the number of rows removed, which is 0 when no row matched.
     */
    @Delete
    int delete(Conversation conversation);
}
