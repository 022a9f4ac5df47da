/*
 * Broadcast receiver whose onReceive does nothing, so broadcasts delivered to it have no effect.
 */
package com.bratetix.lsp.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WxAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
