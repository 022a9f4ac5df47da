/*
 * Process-wide holder that keeps one CityDataBase open at a time, named by a key suffix. init
 * creates the singleton and keeps the first Application it receives. getDatabase then reuses the
 * open database while the key stays the same, and closes and rebuilds it when the key changes.
 */
package com.bratetix.commonapp.module.city.db;

import android.app.Application;

import androidx.room.Room;

import com.bratetix.commonbase.config.AppPaths;

public class CityDataBaseHolder {
    private static CityDataBaseHolder instance;
    private CityDataBase database;//数据库对象
    private static Application application;
    private String currentKey;


    /**
     * init must run before getDatabase, because the builder needs the stored Application.
     */
    public static CityDataBaseHolder init(Application application) {
        if (instance == null) {
            instance = new CityDataBaseHolder();
        }
        if (CityDataBaseHolder.application == null) {
            CityDataBaseHolder.application = application;
        }

        return instance;
    }

    /**
     * @param key 数据库名后缀，和上次不同时关闭旧的数据库并重新创建
     * @return 对应的数据库
     */
    public CityDataBase getDatabase(String key) {
        // The key must not be null, because key.equals would throw. Switching from "a" to "b"
        // closes the "a" database and opens AppPaths.databaseDir + "citydb" + "b".
        if (!key.equals(currentKey)) {
            if (database != null) {
                database.close();
                database = null;
            }
        }
        if (database == null) {
            database = Room.databaseBuilder(application, CityDataBase.class, AppPaths.databaseDir + CityDbConfig.DB_NAME + key).build();

        }
        currentKey = key;
        return database;
    }

    public CityDataBase getDefaultDatabase() {
        return getDatabase("");
    }
}
