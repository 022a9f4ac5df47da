/*
 * Schema delegate for the open helper built in CityDataBase_Impl. It creates or drops the three
 * tables, forwards create and open events to the database's registered callbacks, and after a
 * migration checks each table's columns, foreign keys and indices. On open it first gives the
 * connection to CityDataBase_Impl and enables foreign keys, then starts invalidation tracking, and
 * only then runs the callbacks.
 */
package com.bratetix.commonapp.module.city.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class CityDbOpenCallback extends RoomOpenHelper.Delegate {
    CityDbOpenCallback(CityDataBase_Impl databaseImpl, int version) {
        super(version);
        this.database = databaseImpl;
    }

    final CityDataBase_Impl database;

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Only table_city has a foreign key: province_id points to table_province(id), and
        // deleting a province deletes its cities, but only while foreign keys are on, which onOpen
        // sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_province` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `pinyin` TEXT, `provinceid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `province_id` INTEGER NOT NULL, `province_name` TEXT, `name` TEXT, `code` TEXT, `cityid` TEXT, FOREIGN KEY(`province_id`) REFERENCES `table_province`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing province_id lets lookups by province, and the cascade's search of table_city,
        // avoid scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_table_city_province_id` ON `table_city` (`province_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_city_all` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `pinyin` TEXT, `cityid` TEXT)");
        // This stores the schema hash that later opens compare against the one passed in
        // createOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"092d0e0e589bc8e85be731134928a1a0\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `table_province`");
        _db.execSQL("DROP TABLE IF EXISTS `table_city`");
        _db.execSQL("DROP TABLE IF EXISTS `table_city_all`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // callbacks() can be null when none were registered, so it is checked before the loop, and
        // its size is read once.
        if (this.database.callbacks() != null) {
            int _size = this.database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is handed to CityDataBase_Impl before the tracker and callbacks use it.
        // Foreign keys are enabled here on every open because SQLite starts each connection with
        // them off, and without this the cascade on table_city never fires.
        this.database.setDatabase(_db);
        _db.execSQL("PRAGMA foreign_keys = ON");
        this.database.internalInitInvalidationTracker(_db);
        if (this.database.callbacks() != null) {
            int _size = this.database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected layout of each table is built here and compared with TableInfo.read from
        // the file. In each Column, the boolean means NOT NULL and the last number is the
        // primary-key position: 1 for id, 0 otherwise.
        final HashMap<String, TableInfo.Column> _columnsTableProvince = new HashMap(5);
        _columnsTableProvince.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTableProvince.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTableProvince.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTableProvince.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsTableProvince.put("provinceid", new TableInfo.Column("provinceid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableProvince = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTableProvince = new HashSet(0);
        final TableInfo _infoTableProvince = new TableInfo("table_province", _columnsTableProvince, _foreignKeysTableProvince, _indicesTableProvince);
        final TableInfo _existingTableProvince = TableInfo.read(_db, "table_province");
        // Any difference in a column, foreign key or index throws IllegalStateException showing
        // both layouts, so the database never opens with a schema the DAOs do not expect.
        if (!_infoTableProvince.equals(_existingTableProvince)) {
            throw new IllegalStateException("Migration didn't properly handle table_province(com.bratetix.commonapp.module.city.db.table.ProvinceTable).\n"
                    + " Expected:\n" + _infoTableProvince + "\n"
                    + " Found:\n" + _existingTableProvince);
        }
        final HashMap<String, TableInfo.Column> _columnsTableCity = new HashMap(6);
        _columnsTableCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // province_id is NOT NULL here to match createAllTables; a migration that leaves it
        // nullable fails this check.
        _columnsTableCity.put("province_id", new TableInfo.Column("province_id", "INTEGER", true, 0));
        _columnsTableCity.put("province_name", new TableInfo.Column("province_name", "TEXT", false, 0));
        _columnsTableCity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTableCity.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTableCity.put("cityid", new TableInfo.Column("cityid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableCity = new HashSet(1);
        // The ForeignKey arguments are the referenced table, then on-delete and on-update actions,
        // then local and referenced columns. They must mirror ON DELETE CASCADE and ON UPDATE NO
        // ACTION in createAllTables.
        _foreignKeysTableCity.add(new TableInfo.ForeignKey("table_province", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"province_id"}), Arrays.asList(new String[]{"id"})));
        final HashSet<TableInfo.Index> _indicesTableCity = new HashSet(1);
        // false marks the index non-unique, matching CREATE INDEX without UNIQUE.
        _indicesTableCity.add(new TableInfo.Index("index_table_city_province_id", false, Arrays.asList(new String[]{"province_id"})));
        final TableInfo _infoTableCity = new TableInfo("table_city", _columnsTableCity, _foreignKeysTableCity, _indicesTableCity);
        final TableInfo _existingTableCity = TableInfo.read(_db, "table_city");
        if (!_infoTableCity.equals(_existingTableCity)) {
            throw new IllegalStateException("Migration didn't properly handle table_city(com.bratetix.commonapp.module.city.db.table.CityTable).\n"
                    + " Expected:\n" + _infoTableCity + "\n"
                    + " Found:\n" + _existingTableCity);
        }
        // table_city_all matches table_province's layout except cityid in place of provinceid, and
        // has no keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTableCityAll = new HashMap(5);
        _columnsTableCityAll.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTableCityAll.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTableCityAll.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsTableCityAll.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsTableCityAll.put("cityid", new TableInfo.Column("cityid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableCityAll = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTableCityAll = new HashSet(0);
        final TableInfo _infoTableCityAll = new TableInfo("table_city_all", _columnsTableCityAll, _foreignKeysTableCityAll, _indicesTableCityAll);
        final TableInfo _existingTableCityAll = TableInfo.read(_db, "table_city_all");
        if (!_infoTableCityAll.equals(_existingTableCityAll)) {
            throw new IllegalStateException("Migration didn't properly handle table_city_all(com.bratetix.commonapp.module.city.db.table.CityAllTable).\n"
                    + " Expected:\n" + _infoTableCityAll + "\n"
                    + " Found:\n" + _existingTableCityAll);
        }
    }
};
