/*
 * Room entity for table_area rows. Each row belongs to a table_city row through city_id, and the
 * index on city_id backs that foreign key. Deleting the parent city row deletes its area rows by
 * cascade.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "table_area",
        indices = {@Index({"city_id"})},
        foreignKeys = @ForeignKey(entity = CityTable.class,
                parentColumns = "id",
                childColumns = "city_id",
                onDelete = ForeignKey.CASCADE))
public class AreaTable implements Serializable {
    // Room's autoGenerate treats 0 as unset, so a new area left at 0 gets a generated key.
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String name;
    @ColumnInfo
    public String areaid;
    @ColumnInfo
    public String code;
    @ColumnInfo
    public long city_id;
    @ColumnInfo
    public String city_name;
}
