package com.tencent.bugly.beta;

import android.util.Log;

/**
 * Stand-in for Bugly's Beta (the served Bugly artifact fails JVM verification). installTinker sets
 * up hot patches delivered by Bugly's server, an outside service; here it only records the
 * application delegate it was given, and no patch is ever fetched.
 */
public class Beta {
    private static Object installedApplicationLike;

    public static void installTinker(Object applicationLike) {
        Log.d("Beta", "installTinker " + applicationLike.getClass().getName());
        installedApplicationLike = applicationLike;
    }
}
