/*
 * Builds MainActivity with routes registered and checks that its setup at once starts
 * LargeScreenMainActivity, the first tab's screen, as the next recorded intent.
 */
package com.bratetix.commonapp.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.activity.LargeScreenMainActivity;
import com.bratetix.commonapp.router.ActivityRouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainEntryOpensTheFirstTab() {
        // Routes are registered before the activity is built, since the start is made during
        // setup.
        ActivityRouteRegistry.registerAll();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargeScreenMainActivity.class.getName(), started.getComponent().getClassName());
    }
}
