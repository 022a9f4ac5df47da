/*
 * Contract for opening one screen from an activity with an intent.
 */
package com.bratetix.commonapp.launch.base;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLauncher {
    void launch(Activity activity, Intent intent);
}
