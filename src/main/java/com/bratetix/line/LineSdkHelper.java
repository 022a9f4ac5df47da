/*
 * Holds an activity-bound login entry point; the constructor, login and onActivityResult bodies
 * are empty, so calls to them have no effect.
 */
package com.bratetix.line;

import android.app.Activity;
import android.content.Intent;

public class LineSdkHelper {

    private static final String TAG = "LineSDKHelper";

    public LineSdkHelper(Activity activity) {

    }

    public void login() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
