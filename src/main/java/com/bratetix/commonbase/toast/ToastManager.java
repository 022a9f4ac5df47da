/*
 * Process-wide singleton that shows toasts through a stored Application context. It keeps at most
 * one toast alive by cancelling the previous one before creating the next.
 */
package com.bratetix.commonbase.toast;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

public class ToastManager {

    public static final String TAG = "ToastManager";
    private static Application application;
    private static ToastManager instance;

    /**
     * The first non-null application passed is kept for good and later arguments are ignored. If
     * null is passed first, the field stays unset until a later call supplies one.
     */
    public static ToastManager getInstance(Application app) {
        if (application == null) {
            application = app;
        }
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    private Toast toast;

    public void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }


    public void showShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Exceptions from creating or showing the toast are logged, not thrown.
     */
    private void showToast(String msg, int duration) {
        try {
            // Cancelling the previous toast first means rapid calls replace the message on screen
            // instead of queueing behind it.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(application,
                    msg, duration);
            toast.show();
        } catch (Exception e) {
            Log.e(TAG, "showToastShort: " + e.toString(), e);
        }
    }

}
