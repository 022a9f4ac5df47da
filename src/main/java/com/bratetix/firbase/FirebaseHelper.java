/*
 * init can be called any number of times: the debug line is logged on the first call only, and the
 * flag is never reset.
 */
package com.bratetix.firbase;

import android.util.Log;

/**
 * Stand-in for the project's wrapper of Firebase Cloud Messaging, an outside service this build
 * does not include. init would fetch the device's FCM token; here it only records that it ran, and
 * no token is produced.
 */
public class FirebaseHelper {
    private static boolean initialized;

    public static void init() {
        if (!initialized) {
            Log.d("FirebaseHelper", "init: no Firebase in this build");
        }
        initialized = true;
    }
}
