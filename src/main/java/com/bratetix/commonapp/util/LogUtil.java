/*
 * Sends each message to Log.d under one shared tag and prints a null message as "null".
 */
package com.bratetix.commonapp.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

    private static final String TAG = "bratetix";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
