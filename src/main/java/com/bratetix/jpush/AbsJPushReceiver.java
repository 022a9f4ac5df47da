/*
 * Abstract broadcast receiver whose onReceive ignores every broadcast until a subclass overrides
 * it.
 */
package com.bratetix.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AbsJPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
