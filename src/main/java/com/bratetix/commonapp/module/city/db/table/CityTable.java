/*
 * Room entity for table_city rows, each owned by a table_province row through province_id. The
 * index on province_id backs both that foreign key and the filter in CityDao.getByProvinceId.
 * Deleting a province deletes its cities by cascade.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_city",
        indices = {@Index({"province_id"})},
        foreignKeys = @ForeignKey(entity = ProvinceTable.class,
                parentColumns = "id",
                childColumns = "province_id",
                onDelete = ForeignKey.CASCADE))
public class CityTable implements Serializable {
    // 0 means unset: the insert adapter turns it into NULL so that a key is generated.
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String name;
    @ColumnInfo
    public String cityid;
    @ColumnInfo
    public String code;
    @ColumnInfo
    public long province_id;
    @ColumnInfo
    public String province_name;
}
