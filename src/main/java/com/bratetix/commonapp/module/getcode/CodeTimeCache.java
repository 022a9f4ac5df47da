/*
 * Keeps the time of the last successful code send in private SharedPreferences, so the resend wait
 * can be rebuilt after a restart.
 */
package com.bratetix.commonapp.module.getcode;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class CodeTimeCache implements Serializable {

    public static long getCache(Application context) {
        SharedPreferences preferences = context.getSharedPreferences("CODETIMECACHE", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved yet.
        return preferences.getLong("CODETIMECACHE", 0);
    }

    public static void saveCache(Application context, long timestamp) {
        SharedPreferences preferences = context.getSharedPreferences("CODETIMECACHE", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("CODETIMECACHE", timestamp);
            // commit writes synchronously. Any exception while saving is swallowed, so a failed
            // save only loses the restored wait.
            editor.commit();
        } catch (Exception e) {

        }
    }
}
