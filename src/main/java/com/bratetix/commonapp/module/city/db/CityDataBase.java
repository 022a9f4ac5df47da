/*
 * Room database over ProvinceTable, CityTable and CityAllTable at schema version 1, with no schema
 * export. Getter names do not follow return types: getProvinceDao returns the CityAllDao and
 * getCityAllDao the ProvinceDao, so choose by type.
 */
package com.bratetix.commonapp.module.city.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bratetix.commonapp.module.city.db.table.CityAllDao;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

@Database(entities = {ProvinceTable.class, CityTable.class, CityAllTable.class}, version = 1, exportSchema = false)
public abstract class CityDataBase extends RoomDatabase {

    public abstract CityDao getCityDao();

    public abstract CityAllDao getProvinceDao();

    public abstract ProvinceDao getCityAllDao();
}
