/*
 * Calls MyAliPushReceiver.onReceive directly with a push Intent of type "1v1". It checks that
 * PlayLiveActivity is started from the application and that the extraMap JSON is passed on
 * unchanged.
 */
package com.bratetix.commonapp.module.alipush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.module.room.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAliPushReceiverTest {

    /**
     * With the screen on, a pushed one-on-one call opens the call screen with the push's extras.
     */
    @Test
    public void callPushOpensCallScreen() {
        Intent push = new Intent();
        push.putExtra("type", "1v1");
        push.putExtra("extraMap", "{\"roomnumber\":\"888002\"}");
        new MyAliPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        // The receiver starts the activity from the application context it was given. The started
        // intent is therefore read from the application's shadow, not from an activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), started.getComponent().getClassName());
        // The extraMap JSON is compared as exact text, so the receiver must forward it without
        // rewriting it.
        assertEquals("{\"roomnumber\":\"888002\"}", started.getStringExtra("extraMap"));
    }
}
