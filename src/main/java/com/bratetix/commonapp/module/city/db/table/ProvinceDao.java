/*
 * Room DAO for table_province: insert or update one province, replacing on conflict, and read
 * every province.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ProvinceDao {

    /**
     * The returned row id is the value a CityTable must store in province_id to link to this
     * province.
     */
    @Insert(onConflict = 1)
    long insertAndReturnId(ProvinceTable provinceTable);

    @Update(onConflict = 1)
    void update(ProvinceTable provinceTable);

    @Query("SELECT * FROM table_province")
    List<ProvinceTable> getAll();
}
