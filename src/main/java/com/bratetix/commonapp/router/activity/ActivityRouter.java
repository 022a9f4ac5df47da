/*
 * Keeps one static key-to-launcher map shared by every router instance. register fills it,
 * getRoute only wraps a key, and startActivity looks the key up at call time, so a key registered
 * after getRoute was called still resolves.
 */
package com.bratetix.commonapp.router.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bratetix.commonapp.launch.base.ActivityLauncher;

import java.util.HashMap;

/**
 * Opens screens by string key. Keys are bound to launchers once at start
 * (ActivityRouteRegistry.registerAll); callers only know the key, so a screen can move or be
 * swapped per flavour without touching them.
 */
public class ActivityRouter {
    private static final String TAG = "ActivityRouter";
    /**
     * Every read and write synchronizes on this map, because a plain HashMap is not safe to share
     * across threads.
     */
    private static final HashMap<String, ActivityLauncher> launchers = new HashMap<>();

    private final String key;

    private ActivityRouter(String key) {
        this.key = key;
    }

    /**
     * A later register with the same key replaces the earlier launcher.
     */
    public static void register(String key, ActivityLauncher launcher) {
        synchronized (launchers) {
            launchers.put(key, launcher);
        }
    }

    /**
     * Never returns null; an unknown key is only reported when the route is started.
     */
    public static ActivityRouter getRoute(String key) {
        return new ActivityRouter(key);
    }

    /**
     * The intent may be null; the launcher sets the target class on it and keeps the caller's
     * extras. A key with no launcher opens nothing.
     */
    public void startActivity(Activity activity, Intent intent) {
        ActivityLauncher launcher;
        synchronized (launchers) {
            // Only the lookup is held under the lock; launch runs after it is released, so a slow
            // launcher never blocks register.
            launcher = launchers.get(key);
        }
        if (launcher == null) {
            // An unknown key logs a warning and returns, leaving the intent untouched and opening
            // nothing.
            Log.w(TAG, "no screen registered for " + key);
            return;
        }
        launcher.launch(activity, intent);
    }
}
