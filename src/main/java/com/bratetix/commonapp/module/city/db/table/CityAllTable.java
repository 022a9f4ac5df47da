/*
 * Room entity for table_city_all rows: a flat city list with no foreign key to provinces.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_city_all")
public class CityAllTable implements Serializable {
    /**
     * Leave at 0 for a new row; the insert adapter maps 0 to NULL.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String name;
    @ColumnInfo
    public String code;
    @ColumnInfo
    public String pinyin;
    @ColumnInfo
    public String cityid;
}
