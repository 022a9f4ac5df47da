/*
 * Static entry points for setting up the SDK and for opening a recorder or an editor from an
 * Activity. Every method body here is empty.
 */
package com.bratetix.aliyunvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public class VideoRecordHelper {

    public static void launchRecorder(Activity context) {
    }

    public static void launchRecorderWithIntent(Activity context, Intent data) {
    }

    public static void initSdk(Application context) {
    }

    public static void launchEditor(Activity context){

    }
}
