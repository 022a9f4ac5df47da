/*
 * Handles a received push by its type: only a "1v1" push opens the live-play screen, passing the
 * raw extra string under the "extraMap" key.
 */
package com.bratetix.commonapp.module.firebasepush;

import android.content.Intent;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.firbase.BaseFirbasemessageService;

public class MyFirebasePushService extends BaseFirbasemessageService {
    @Override
    protected void onPushReceived(String type, String extra) {
        if ("1v1".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("extraMap", extra);
            // The activity is started from the application context rather than an activity, which
            // needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PlayLiveActivity.start(App.getInstance().getApplicationContext(), intent);
        }
    }
}
