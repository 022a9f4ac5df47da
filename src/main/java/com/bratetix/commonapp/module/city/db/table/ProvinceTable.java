/*
 * Room entity for table_province rows, the parent that table_city rows reference through
 * province_id.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_province")
public class ProvinceTable implements Serializable {
    /**
     * Keep at 0 for new rows; the insert adapter converts 0 to NULL.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String name;
    @ColumnInfo
    public String provinceid;
    @ColumnInfo
    public String code;
    @ColumnInfo
    public String pinyin;
}
