/*
 * Starts the StubServer and opens AmapGetLocationActivity with a mode and a latitude and longitude
 * in its intent. It then drives the main looper until the activity's userList is filled from the
 * server's reply. Finally it checks that the given latitude was kept and that a user nicknamed
 * Lily is among the results.
 */
package com.bratetix.commonapp.module.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.pojo.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AmapGetLocationActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Opened on a given place, the screen keeps it as the chosen place and lists the users the
     * server has near it. (The map itself is not rendered on a JVM; its calls run without a
     * picture.)
     */
    @Test
    public void givenPlaceListsUsersNearIt() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmapGetLocationActivity.class);
        // Only the extras are set here; the activity reads them when setup() runs it through its
        // create and resume callbacks.
        intent.putExtra("MODE", 3);
        intent.putExtra("LATITUDE", 22.54);
        intent.putExtra("LONGITUDE", 114.06);
        AmapGetLocationActivity activity = Robolectric.buildActivity(AmapGetLocationActivity.class, intent)
                .setup().get();
        // Polls at most 200 times, about 10 seconds. Each pass idles the main looper so posted
        // callbacks run, then sleeps 50 ms so background network work can finish. Running out of
        // passes does not fail the test on its own; the assertions below do.
        for (int i = 0; i < 200 && activity.userList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(22.54, activity.latitude, 1e-9);
        boolean hasLily = false;
        for (User user : activity.userList) {
            hasLily |= "Lily".equals(user.nickname);
        }
        assertTrue(hasLily);
    }
}
