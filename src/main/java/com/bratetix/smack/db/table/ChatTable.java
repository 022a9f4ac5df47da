/*
 * Room entity for one chat message row in table_chat, tied to a Conversation row through
 * conversation_id. Besides the sender, time and type it carries optional text, file, location,
 * gift and group fields, plus price, button and id fields, nearly all stored as strings.
 */
package com.bratetix.smack.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The index on conversation_id lets lookups and deletes by conversation, such as
 * deleteByConversation, avoid scanning the whole table.
 */
@Entity(tableName = "table_chat",
        foreignKeys = @ForeignKey(entity = Conversation.class,
                parentColumns = "id",
                childColumns = "conversation_id",
                onDelete = 5), indices = {
        @Index({"conversation_id"}),})
public class ChatTable implements Serializable {

    // On a new row this stays 0, and the insert adapter binds 0 as NULL, so SQLite assigns the id.
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo
    public long conversation_id;

    @ColumnInfo
    public String remoteid;//消息的对象ID

    @ColumnInfo
    public String remotename;

    @ColumnInfo
    public String remoteavatar;

    @ColumnInfo
    public long time;

    @ColumnInfo
    public int type;//消息类型

    @ColumnInfo
    public String text;

    @ColumnInfo
    public String fileurl;//对应服务器的路径

    @ColumnInfo
    public String file;//对应本地的路径

    @ColumnInfo
    public String latlng;

    // Stored as the integer 1 or 0, and the newer-message queries skip rows where it is 1.
    @ColumnInfo
    public boolean issend;

    @ColumnInfo
    public long interval;

    // Defaults to true, so a new row is not marked failed unless code sets it to false.
    @ColumnInfo
    public boolean success = true;// 消息是否能成功发送

    @ColumnInfo
    public String giftid; // 礼物id

    @ColumnInfo
    public String giftname; // 礼物名称

    @ColumnInfo
    public String giftpic; // 礼物图标

    @ColumnInfo
    public String giftcount; // 礼物数量

    @ColumnInfo
    public int conver_type;//会话类型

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
    public int reviewcount; // 评论数

    @ColumnInfo
    public String picid;// 图片id

    @ColumnInfo
    public String picscreenshotid;// 图片截屏图片id

    @ColumnInfo
    public boolean isScreenshoted; // 图片是否截屏了

    @ColumnInfo
    public String ticket_id;

    @ColumnInfo
    public String roomnumber;//房间靓号

    @ColumnInfo
    public String valied;

    @ColumnInfo
    public String netimg;//网络图片

    @ColumnInfo
    public String price;//费用

    @ColumnInfo
    public String intro;//描述

    @ColumnInfo
    public String btnname;//按钮名称

    @ColumnInfo
    public String extraname;//额外名称

    @ColumnInfo
    public String validtime;//有效时间有效时间

    @ColumnInfo
    public String userpageid;

    @ColumnInfo
    public String dynamicid;//动态的ID

    @ColumnInfo
    public String productid;//商品id
}
