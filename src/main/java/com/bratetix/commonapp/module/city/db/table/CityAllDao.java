/*
 * Room DAO for the flat table_city_all list: insert or update one row, replacing on conflict, and
 * read every row.
 */
package com.bratetix.commonapp.module.city.db.table;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CityAllDao {

    /**
     * onConflict 1 is Room's REPLACE strategy, which the insert adapter shows as INSERT OR
     * REPLACE.
     */
    @Insert(onConflict = 1)
    long insertAndReturnId(CityAllTable cityAllTable);

    @Update(onConflict = 1)
    void update(CityAllTable cityAllTable);

    @Query("SELECT * FROM table_city_all")
    List<CityAllTable> getAll();
}
