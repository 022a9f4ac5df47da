/*
 * Receives push broadcasts and keeps the application context for subclasses. It hands each
 * message's type and extra JSON to onPreHandleCall, and broadcasts without a type are dropped.
 */
package com.bratetix.alipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 阿里推送消息接收基类
 * <p>
 * Stands over the receiver of the Aliyun push SDK, which this build does not include: a push
 * arrives as a broadcast carrying the message's "type" and its "extraMap" (the JSON of its extra
 * fields). Subclasses handle the types they know in onPreHandleCall; the rest is left to the
 * system notification.
 */
public abstract class AbsAliPushReceiver extends BroadcastReceiver {

    private Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved before dispatch so getAppContext is set while onPreHandleCall runs. It stays null
        // until the first broadcast arrives.
        appContext = context.getApplicationContext();
        String type = intent.getStringExtra("type");
        if (type != null) {
            onPreHandleCall(type, intent.getStringExtra("extraMap"));
        }
    }

    protected Context getAppContext() {
        return appContext;
    }

    /**
     * True when the push was handled here.
     */
    protected abstract boolean onPreHandleCall(String type, String extraMap);
}
