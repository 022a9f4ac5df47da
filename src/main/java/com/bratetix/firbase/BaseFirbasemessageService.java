/*
 * Each start request is handled on its own and then ends the service. A subclass only implements
 * onPushReceived.
 */
package com.bratetix.firbase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the project's base Firebase messaging service (Firebase is an outside service this
 * build does not include). A push message arrives as a start intent carrying the message's data
 * fields "type" and "extra", and is handed to onPushReceived on the main thread.
 */
public abstract class BaseFirbasemessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without a "type" extra, is dropped. extra may still be null when
        // it is passed on.
        if (intent != null && intent.hasExtra("type")) {
            onPushReceived(intent.getStringExtra("type"), intent.getStringExtra("extra"));
        }
        // stopSelf(startId) stops only if no newer start is pending. START_NOT_STICKY keeps a
        // killed service from being restarted without an intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onPushReceived(String type, String extra);
}
