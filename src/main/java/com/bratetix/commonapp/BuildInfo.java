/*
 * Holds build metadata as compile-time constants, which javac copies into each reading class, so
 * changing one requires recompiling those readers.
 */
package com.bratetix.commonapp;

public final class BuildInfo {
    public static final boolean isDebug = false;
    public static final String packageName = "com.weidou.app";
    public static final String buildType = "release";
    public static final String flavor = "weidouApp";
    public static final int versionCode = 12;
    public static final String versionName = "1.1.2";

}
