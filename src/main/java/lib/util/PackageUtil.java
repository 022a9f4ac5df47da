/*
 * Reads this app's version from PackageManager, compares version names, checks apk files and the
 * install permission, and starts the installer. installApk does not check the permission itself;
 * checkInstallApkPermission does, and when it gives false the answer arrives later in
 * onActivityResult. installApk takes its content Uri from SysUtil.getFileUri.
 */
package lib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.List;

/**
 * This app's version, apk checks and installs.
 */
public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none; that becomes "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Compares dotted version names part by part as numbers: 1 when v1 is newer, -1 when older,
     * 0 when equal ("1.10" is newer than "1.9", "1.2" equals "1.2.0"). A part that is not a
     * number counts as 0.
     */
    public static int compareVersionName(String v1, String v2) {
        // split takes a regex, so the dot is escaped; null gives no parts, so
        // compareVersionName(null, "0") is 0.
        String[] p1 = v1 == null ? new String[0] : v1.split("\\.");
        String[] p2 = v2 == null ? new String[0] : v2.split("\\.");
        int n = Math.max(p1.length, p2.length);
        for (int i = 0; i < n; i++) {
            // A missing part counts as 0, which is what makes "1.2" and "1.2.0" equal.
            int a = i < p1.length ? toInt(p1[i]) : 0;
            int b = i < p2.length ? toInt(p2[i]) : 0;
            if (a != b) {
                // "1.10" against "1.9": the first parts are both 1, then 10 > 9 gives 1.
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // trim lets " 2" parse, while "2a", "" or a part above Integer.MAX_VALUE fails and
            // counts as 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when the file at path is a whole apk the package manager can read.
     */
    public static boolean isApkCompelete(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        // getPackageArchiveInfo gives null when the archive cannot be parsed, for example a
        // download cut short.
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /**
     * True when one of this app's screens is in front.
     */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package is checked; the app's other
            // processes are not looked at.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; any lower importance gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * True when this app may install apks. Otherwise opens the system page that grants it,
     * whose answer comes back to onActivityResult with requestCode, and gives false.
     */
    public static boolean checkInstallApkPermission(Activity activity, int requestCode) {
        // canRequestPackageInstalls exists only from API 26, so the version test comes first and
        // the || skips the call on older systems, which get true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || activity.getPackageManager().canRequestPackageInstalls()) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
        return false;
    }

    /**
     * Starts the system installer for the apk at path.
     */
    public static void installApk(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(SysUtil.getFileUri(activity, new File(path)), "application/vnd.android.package-archive");
        // GRANT_READ_URI_PERMISSION lets the installer read the content Uri; NEW_TASK starts it in
        // its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
