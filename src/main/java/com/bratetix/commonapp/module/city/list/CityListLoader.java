/*
 * The constructor stores the Application in a static field. The static load() lazily creates one
 * single-thread executor and queues a CityImportTask, passing the stored Application or
 * App.getApp() when none was given. Every load queues a new task, and each task reads the table
 * before deciding whether to import.
 */
package com.bratetix.commonapp.module.city.list;

import android.app.Application;

import com.bratetix.commonapp.application.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 城市列表加载
 * <p>
 * Fills the city database from the bundled city file on first use, then posts the cities as a
 * XiaQuListData event. Loads run one after another on a single worker thread, so a second load
 * never imports the file twice.
 */
public class CityListLoader {

    /**
     * Bundled city file: provinces, their cities and the cities' areas.
     */
    static final String CITY_FILE = "citys/citys.json";

    /**
     * Static, so it is shared by all instances; the most recently constructed loader's Application
     * is the one used.
     */
    private static Application application;
    private static ExecutorService executor;

    /**
     * The application is kept for every later load; without one the App is used.
     */
    public CityListLoader(Application application) {
        CityListLoader.application = application;
    }

    /**
     * Synchronized so that two first calls from different threads cannot each create an executor
     * and run imports in parallel.
     */
    public static synchronized void load() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new CityImportTask(application != null ? application : App.getApp()));
    }
}
