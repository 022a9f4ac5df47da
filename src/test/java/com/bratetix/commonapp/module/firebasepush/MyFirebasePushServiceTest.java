/*
 * Checks how MyFirebasePushService acts on a push given as an intent with a type and a JSON extra.
 * A "1v1" type starts PlayLiveActivity with the extra passed on, and any other type starts
 * nothing. Each test builds the service with the intent, creates it and delivers one start
 * command. It then reads the next started activity from the application's shadow.
 */
package com.bratetix.commonapp.module.firebasepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.module.room.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebasePushServiceTest {

    private static Intent push(String type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // Every push carries the same JSON extra, so the type is the only thing the two tests
        // vary.
        intent.putExtra("extra", "{\"roomnumber\":\"888002\"}");
        return intent;
    }

    /**
     * A pushed one-on-one call opens the call screen with the push's extras.
     */
    @Test
    public void callPushOpensCallScreen() {
        Robolectric.buildService(MyFirebasePushService.class, push("1v1")).create().startCommand(0, 1);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), started.getComponent().getClassName());
        // The push's extra string must reach the call screen unchanged under the extraMap key.
        assertEquals("{\"roomnumber\":\"888002\"}", started.getStringExtra("extraMap"));
    }

    /**
     * Any other push type opens nothing.
     */
    @Test
    public void otherPushIsDropped() {
        Robolectric.buildService(MyFirebasePushService.class, push("notice")).create().startCommand(0, 1);

        // Null means the application recorded no activity start at all for this push.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
