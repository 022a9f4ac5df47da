/*
 * Room entity for table_chatrecord rows, each with an auto-numbered id, a last-message time and an
 * integer type.
 */
package com.bratetix.smack.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "table_chatrecord")
public class ChatRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo
    public long lastmsgTime;

    @ColumnInfo
    public int type;
}
