package com.bratetix.commonbase.activity.abs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AbsActivityTest {

    /**
     * A page whose background work lasts until the window has focus, and that notes whether its
     * listeners were set when the load starts.
     */
    public static class SlowWorkActivity extends AbsActivity {
        final CountDownLatch focusGiven = new CountDownLatch(1);
        boolean listenersSet;
        boolean loaded;
        boolean listenersSetAtLoad;

        @Override
        protected void onBackgroundWork() {
            try {
                focusGiven.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        protected void initUI(Bundle savedInstanceState) {
        }

        @Override
        protected void initViewData(Bundle savedInstanceState) {
        }

        @Override
        protected void initContentView(Bundle savedInstanceState) {
        }

        @Override
        protected void onInitListener(Bundle savedInstanceState) {
            listenersSet = true;
        }

        @Override
        protected void onLoadData() {
            loaded = true;
            listenersSetAtLoad = listenersSet;
        }
    }

    /**
     * The window gains focus before the background work ends: the load then starts from initData,
     * after the content and listener setup.
     */
    @Test
    public void focusBeforeBackgroundWorkLoadsAfterSetup() throws Exception {
        ActivityController<SlowWorkActivity> controller = Robolectric.buildActivity(SlowWorkActivity.class).setup();
        controller.windowFocusChanged(true);
        SlowWorkActivity activity = controller.get();
        activity.focusGiven.countDown();
        for (int i = 0; i < 200 && !activity.loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.loaded);
        assertTrue(activity.listenersSetAtLoad);
    }
}
