/*
 * Intercepts pushes of two call types and, only while the device screen is interactive, launches a
 * screen with the raw extraMap string attached: PlayLiveActivity for "1v1" and NotifyActivity for
 * "onetoone_invite". For any other type, or while the screen is off, it returns false.
 */
package com.bratetix.commonapp.module.alipush;

import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.bratetix.alipush.AbsAliPushReceiver;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.widget.activity.notify.NotifyActivity;

public class MyAliPushReceiver extends AbsAliPushReceiver {
    // Opens the call screen directly while the screen is on; returns true when the push was handled here.
    @Override
    protected boolean onPreHandleCall(String type, String extraMap) {
        String tag = "AbsAliPushReceiver";
        boolean handled = false;
        if ("1v1".equals(type)) {
            boolean isInteractive = ((PowerManager) getAppContext().getSystemService("power")).isInteractive();
            Log.d(tag, "onPreHandleCall: isScreenOn = " + isInteractive);
            // When the screen is off, handled stays false and the push is reported as not handled
            // here.
            if (isInteractive) {
                Intent intent = new Intent();
                intent.setFlags(268435456);
                intent.putExtra("extraMap", extraMap);
                PlayLiveActivity.start(getAppContext(), intent);
                handled = true;
            }
        } else if ("onetoone_invite".equals(type)) {
            boolean isInteractive2 = ((PowerManager) getAppContext().getSystemService("power")).isInteractive();
            Log.d(tag, "onPreHandleCall: isScreenOn = " + isInteractive2);
            if (isInteractive2) {
                Intent intent2 = new Intent();
                intent2.setFlags(268435456);
                intent2.putExtra("extraMap", extraMap);
                NotifyActivity.start(getAppContext(), intent2);
                // Returning here gives the same result as setting handled, which is what the 1v1
                // branch does.
                return true;
            }
        }
        return handled;
    }
}
