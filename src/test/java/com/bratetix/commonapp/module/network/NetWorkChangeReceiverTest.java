/*
 * Checks that the app's receiver handles a connectivity broadcast for a connected mobile network.
 * The broadcast is sent through the application, the main looper is run until idle, and then the
 * log lines under the receiver's tag are searched for the text "4g".
 */
package com.bratetix.commonapp.module.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeReceiverTest {

    /**
     * The receiver is declared in the manifest, so a system connectivity broadcast reaches it.
     */
    @Test
    public void mobileConnectionIsNoticed() {
        Application app = RuntimeEnvironment.getApplication();
        // The network is connected and available, with mobile type and subtype 0, and it travels
        // in the broadcast's network-info extra.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);

        app.sendBroadcast(intent);
        // Delivery to the receiver is queued on the main looper, so the queue must be drained
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        boolean seen = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetWorkChangeReceiver")) {
            seen |= item.msg.contains("4g");
        }
        assertTrue(seen);
    }
}
