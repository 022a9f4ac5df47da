/*
 * Runs AppUpdater against the StubServer and watches the outcome through EventBus. The test
 * instance registers itself, each VersionCheckStatus it receives lands in `status`, and each test
 * polls the main looper until a final status arrives. Unregistering in finally keeps a failed or
 * timed-out test from leaving its subscriber on the default bus.
 */
package com.bratetix.commonapp.module.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    /**
     * This field is volatile because EventBus delivery writes it while the polling loop reads it.
     * It holds only the latest event.
     */
    private volatile VersionCheckStatus status;

    @Subscribe
    public void onCheckStatus(VersionCheckStatus status) {
        this.status = status;
    }

    /**
     * The running version (1.1.2) is the server's newest, so the check ends with nothing found.
     */
    @Test
    public void checkWithTheNewestVersionFindsNoUpdate() throws InterruptedException {
        StubServer.start();
        EventBus.getDefault().register(this);
        try {
            new AppUpdater(RuntimeEnvironment.getApplication()).requestUpdate();
            // This loop stops at the first event of any kind.
            for (int i = 0; i < 200 && status == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(VersionCheckStatus.STATUS_UNFIND, status.status);
        assertEquals("1.1.2", status.mCurrentVersion);
    }

    /**
     * 检查更新 posts the start of a check; the app's updater runs it and answers.
     */
    @Test
    public void startCheckIsAnswered() throws InterruptedException {
        StubServer.start();
        EventBus.getDefault().register(this);
        try {
            AppUpdater.startCheck();
            // This loop skips STATUS_START_CHECK and keeps going until another status arrives. The
            // assertion therefore sees the answer, not the event that began the check.
            for (int i = 0; i < 200 && (status == null || status.status == VersionCheckStatus.STATUS_START_CHECK); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(VersionCheckStatus.STATUS_UNFIND, status.status);
    }
}
