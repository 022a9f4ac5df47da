/*
 * Handler that holds its activity only weakly, so queued messages do not keep it alive; every
 * message it handles calls initData on the activity if it still exists.
 */
package com.bratetix.commonbase.activity.abs;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
    private WeakReference<AbsActivity> activityRef;

    public ActivityHandler(AbsActivity ac) {
        if (activityRef == null) {
            activityRef = new WeakReference<AbsActivity>(ac);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null) {
            AbsActivity activity = activityRef.get();
            if (activity != null) {
                activity.initData();
            }
        }

    }
}
