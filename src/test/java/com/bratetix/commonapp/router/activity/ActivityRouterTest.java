/*
 * Checks ActivityRouter's key lookup. After ActivityRouteRegistry.registerAll a known key starts
 * its activity with the caller's Intent extras carried over, while an unknown key starts nothing.
 * Robolectric records started intents instead of launching them, so each test reads the next
 * started activity from the caller's shadow.
 */
package com.bratetix.commonapp.router.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.router.ActivityRouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    @Test
    public void registeredKeyOpensItsScreenWithTheCallersExtras() {
        // Routes must be registered before getRoute can find "MAINACTIVITY".
        ActivityRouteRegistry.registerAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        intent.putExtra("USERID", "7");

        ActivityRouter.getRoute("MAINACTIVITY").startActivity(activity, intent);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("USERID"));
    }

    @Test
    public void unknownKeyOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Even for an unknown key, getRoute returns something that can be called with a null
        // intent without throwing.
        ActivityRouter.getRoute("NOSUCHACTIVITY").startActivity(activity, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
