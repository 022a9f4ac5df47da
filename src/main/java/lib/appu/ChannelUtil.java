/*
 * Reads the build's channel tag from the manifest's application meta-data through the package
 * manager.
 */
package lib.appu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel this build was made for.
 */
public class ChannelUtil {

    /**
     * The manifest's application meta-data "CHANNEL"; "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object channel = metaData.get("CHANNEL");
                if (channel != null) {
                    // toString also covers a value the manifest parser stored as a number rather
                    // than a string.
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always found
        }
        // Also reached when there is no meta-data or it has no CHANNEL key.
        return "";
    }
}
