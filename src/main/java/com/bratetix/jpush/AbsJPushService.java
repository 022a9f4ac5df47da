/*
 * Abstract service base whose onBind returns null, so clients cannot bind to it.
 */
package com.bratetix.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public abstract class AbsJPushService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
