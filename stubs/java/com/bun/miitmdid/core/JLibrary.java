package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK's JLibrary, which loads the SDK's native library. There is none to
 * load on a JVM.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
