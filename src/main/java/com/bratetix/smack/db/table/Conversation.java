/*
 * Room entity for a conversation row in table_conversation, holding an unread count alongside
 * message-like fields for text, file, location and gift. Fields marked @Ignore live only in memory
 * and are neither stored nor loaded.
 */
package com.bratetix.smack.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "table_conversation")
public class Conversation implements Serializable {
    /**
     * table_chat rows carry this value in conversation_id, and their foreign key ties them to it.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo
    public String remoteid;

    @ColumnInfo
    public String remotename;

    @ColumnInfo
    public int unreadcount;//未读数量

    @ColumnInfo
    public String remoteavatar;

    @ColumnInfo
    public long time;

    @ColumnInfo
    public int type;

    @ColumnInfo
    public String text;

    @ColumnInfo
    public String file;

    @ColumnInfo
    public String latlng;

    @ColumnInfo
    public boolean issend;

    @ColumnInfo
    public int conver_type; //会话类型

    @ColumnInfo
    public String groupname;

    @ColumnInfo
    public String grouppic;

    @ColumnInfo
    public String groupid;

    @ColumnInfo
    public String address; //地址
    @ColumnInfo
    public String lat; //纬度
    @ColumnInfo
    public String lng; //经度

    @ColumnInfo
    public String giftid; // 礼物id

    @ColumnInfo
    public String giftname; // 礼物名称

    @ColumnInfo
    public String giftpic; // 礼物图标

    @ColumnInfo
    public String giftcount; // 礼物数量

    @Ignore
    public int item_type;

    @Ignore
    public String content;

    @Ignore
    public String title;

    @Ignore
    public ArrayList<Conversation> list;

    @Ignore
    public boolean isFriend;

    /**
     * Returns true only when conver_type is exactly 1; every other value, including the default 0,
     * counts as not a group.
     */
    public boolean isGroup() {
        return conver_type == 1;
    }
}
