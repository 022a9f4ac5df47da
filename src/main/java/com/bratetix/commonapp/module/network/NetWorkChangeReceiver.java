/*
 * Watches connectivity-change broadcasts and, for each one, rebuilds a NetWorkStatus record of
 * whether Wi-Fi or mobile data is both connected and available. It then logs when mobile data is
 * the usable link. The status object is created lazily on the first matching broadcast and reused
 * for later broadcasts handled by the same receiver instance. Broadcasts with any other action are
 * ignored.
 */
package com.bratetix.commonapp.module.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    private NetWorkStatus networkStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (networkStatus == null) {
                networkStatus = new NetWorkStatus();
            }
            // Both flags are cleared first, so a missing network-info extra or a non-connected
            // state leaves neither link marked usable.
            networkStatus.isWifiValied = false;
            networkStatus.is4GValied = false;
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (NetworkInfo.State.CONNECTED == info.getState()) {
                    // A connected network that reports itself unavailable sets neither flag, and
                    // so does a connected type other than Wi-Fi or mobile.
                    if (info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkStatus.isWifiValied = true;
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            networkStatus.is4GValied = true;
                        }
                    }
                } else {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkStatus.isWifiValied = false;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkStatus.is4GValied = false;
                    }
                }
            }
            if (networkStatus.is4GValied){
                Log.d("NetWorkChangeReceiver","onReceive: 4g");
            }
        }
    }
}
