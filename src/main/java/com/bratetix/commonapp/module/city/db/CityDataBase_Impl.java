/*
 * Concrete CityDataBase that lazily creates the three DAOs, empties every table on request and
 * builds the open helper around CityDbOpenCallback. That callback reaches back through
 * callbacks(), setDatabase and internalInitInvalidationTracker to state RoomDatabase keeps
 * protected. The invalidation tracker covers all three table names, so a write to any of them
 * notifies observers.
 */
package com.bratetix.commonapp.module.city.db;

import android.os.Build;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bratetix.commonapp.module.city.db.table.CityAllDao;
import com.bratetix.commonapp.module.city.db.table.CityAllDaoImpl;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityDaoImpl;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceDaoImpl;

import java.util.List;

public final class CityDataBase_Impl extends CityDataBase {
  /**
   * Field names follow the getter names, not the types: provinceDao holds a CityAllDao and
   * cityAllDao a ProvinceDao.
   */
  private volatile CityDao cityDao;

  private volatile CityAllDao provinceDao;

  private volatile ProvinceDao cityAllDao;

  @Override
  public CityAllDao getProvinceDao() {
    // The volatile read skips the lock once the DAO exists. The second check inside synchronized
    // keeps two racing threads from each building one.
    if (provinceDao != null) {
      return provinceDao;
    } else {
      synchronized(this) {
        if(provinceDao == null) {
          provinceDao = new CityAllDaoImpl(this);
        }
        return provinceDao;
      }
    }
  }

  @Override
  public CityDao getCityDao() {
    if (cityDao != null) {
      return cityDao;
    } else {
      synchronized(this) {
        if(cityDao == null) {
          cityDao = new CityDaoImpl(this);
        }
        return cityDao;
      }
    }
  }

  @Override
  public ProvinceDao getCityAllDao() {
    if (cityAllDao != null) {
      return cityAllDao;
    } else {
      synchronized(this) {
        if(cityAllDao == null) {
          cityAllDao = new ProvinceDaoImpl(this);
        }
        return cityAllDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Runs only off the main thread; assertNotMainThread throws otherwise.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From Lollipop on, foreign-key checks are deferred inside the transaction. Earlier, they are
    // switched off before it starts, because SQLite ignores foreign_keys changes inside a
    // transaction.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Each table is emptied explicitly, so the result does not rely on the cascade from
      // table_province to table_city, which does not run while foreign keys are off.
      _db.execSQL("DELETE FROM `table_province`");
      _db.execSQL("DELETE FROM `table_city`");
      _db.execSQL("DELETE FROM `table_city_all`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction, restores foreign keys, checkpoints the write-ahead
      // log and vacuums to shrink the file. VACUUM is skipped while an outer transaction is still
      // open, because SQLite rejects it there.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "table_province","table_city","table_city_all");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string is the same hash that createAllTables writes into room_master_table;
    // RoomOpenHelper compares the stored value with it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new CityDbOpenCallback(this, 1), "092d0e0e589bc8e85be731134928a1a0", "4d3a0ae8aadc38cc9eb216b50dc9a0c6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the file name is the one CityDataBaseHolder
    // passed to Room.databaseBuilder.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * RoomDatabase keeps these protected; CityDbOpenCallback reaches them through here.
   */
  List<RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void setDatabase(SupportSQLiteDatabase _db) {
    mDatabase = _db;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase _db) {
    super.internalInitInvalidationTracker(_db);
  }
}
