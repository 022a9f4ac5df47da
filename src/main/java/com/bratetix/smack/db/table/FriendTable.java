/*
 * Room entity for table_friend rows: an auto-numbered id plus user id, user number and nickname
 * strings, with the same shape as FollowTable.
 */
package com.bratetix.smack.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_friend")
public class FriendTable implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo
    public String userid;
    @ColumnInfo
    public String usernumber;
    @ColumnInfo
    public String nickname;
}
