/*
 * Room DAO for table_city. It can insert or update one city with replace on conflict, read all
 * cities or only those of one province, and check whether the table exists.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CityDao {

    @Insert(onConflict = 1)
    long insertAndReturnId(CityTable cityTable);

    @Update(onConflict = 1)
    void update(CityTable cityTable);

    @Query("SELECT * FROM table_city")
    List<CityTable> getAll();

    /**
     * provinceid is the table_province row id stored in province_id. It is not the string
     * provinceid field of ProvinceTable.
     */
    @Query("SELECT * FROM table_city WHERE province_id = :provinceid")
    List<CityTable> getByProvinceId(long provinceid);

    // Number of tables named table_city; non-zero means the table exists.
    @Query("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='table_city'")
    int count();
}
