/*
 * Builds the app's directory and file path strings once, when the class is first loaded, by
 * prefixing a root chosen by getRootDir. Directory constants end in a slash so names can be
 * appended directly, and nothing here creates the directories. Because the root is computed in a
 * static initializer, BaseApp.getBaseApp() must already return the application before any constant
 * here is first read.
 */
package com.bratetix.commonbase.config;

import android.os.Environment;

import com.bratetix.commonbase.application.base.BaseApp;

public class AppPaths {

    /**
     * Declared first because static fields initialise in textual order; placed below the others,
     * it would still be null when they concatenate it, giving paths that begin with the text null.
     */
    private static final String rootDir = getRootDir();
    public static final String databaseDir = rootDir + "database/";
    public static final String cacheDir = rootDir + "cache/";
    public static final String crashDir = cacheDir + "crash/";
    public static final String glideDir = cacheDir + "glide/";
    public static final String pictureDir = cacheDir + "picture/";
    public static final String audioDir = cacheDir + "audio/";
    public static final String musicDir = cacheDir + "music/";
    public static final String videoDir = cacheDir + "video/";
    public static final String webDir = cacheDir + "web/";
    public static final String tempDir = rootDir + "temp/";
    public static final String apkDir = tempDir + "apk/";
    public static final String authFile = cacheDir + "auth/" + "whosyourdad.js";
    public static final String emojiPngDir = cacheDir + "emoji_svga_png/";

    public static final String emojiSvgaDir = cacheDir + "emoji_svga_svga/";

    public static final String authImFile = cacheDir + "auth/" + "imyourdad.js";

    public static final String chatDir = rootDir + "chat/";
    public static final String roomDir = rootDir+"room/";
    public static final String roomTempDir = rootDir+"roomtemp/";


    /**
     * Uses the app-specific external files directory when external storage is mounted or is not
     * removable, otherwise the internal files directory; if either call throws, for example when
     * getExternalFilesDir returns null, it builds the Android/data/<package>/files path by hand.
     * Each branch appends a slash, so the result ends with one.
     */
    public static String getRootDir() {
        String rootpath = "";

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                rootpath = BaseApp.getBaseApp().getExternalFilesDir(null).getPath() + "/";
            } else {
                rootpath = BaseApp.getBaseApp().getFilesDir()
                        .getPath() + "/";
            }
        }catch (Exception e){
            rootpath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + BaseApp.getBaseApp().getPackageName() + "/files/";
        }

        return rootpath;
    }
}
