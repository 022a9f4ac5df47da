/*
 * ContentObserver that rereads the system auto-rotate setting on each change and stores it in the
 * activity's rotation field.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Follows the system's auto-rotate setting while the camera is up.
 */
class SettingsObserver extends ContentObserver {
    final FullScreenPullActivity activity;

    SettingsObserver(FullScreenPullActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // getInt returns 1 when auto-rotate is on and 0 when it is off. The default of 0 is used
        // when the setting is missing.
        activity.rotation = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }
}
