package com.bratetix.commonapp.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.router.ActivityRouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LargeScreenMainActivityTest {

    /**
     * The first tab screen keeps its bottom bar at the foot of the window and gives its pages the
     * height above it; the bar's home tab opens the home screen.
     */
    @Test
    public void barSitsUnderThePagesAndOpensTheHome() throws InterruptedException {
        StubServer.start();
        ActivityRouteRegistry.registerAll();
        LargeScreenMainActivity activity = Robolectric.buildActivity(LargeScreenMainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View content = activity.findViewById(android.R.id.content);
        View bar = activity.findViewById(R.id.mainBottom);
        View pages = activity.findViewById(R.id.cb_home);
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        int[] pagesAt = new int[2];
        bar.getLocationInWindow(barAt);
        content.getLocationInWindow(contentAt);
        pages.getLocationInWindow(pagesAt);

        assertTrue(bar.getHeight() > 0);
        assertEquals(contentAt[1] + content.getHeight(), barAt[1] + bar.getHeight());
        assertTrue(pages.getHeight() > content.getHeight() / 2);
        assertTrue(pagesAt[1] + pages.getHeight() <= barAt[1]);

        activity.findViewById(R.id.tv_tab_b).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
