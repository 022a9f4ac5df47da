/*
 * Drives StartShowCallback's failure path directly and checks what it posts to the default
 * EventBus. The test registers itself as a subscriber, calls onFailure with an IOException,
 * unregisters, then asserts that the captured StartShowResult exists and is flagged as a start
 * error.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.pojo.room.StartShowResult;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartShowCallbackTest {
    /**
     * Filled by onResult when the bus delivers a StartShowResult; it stays null if nothing is
     * posted while the test is registered.
     */
    private StartShowResult result;

    @Subscribe
    public void onResult(StartShowResult result) {
        this.result = result;
    }

    /**
     * A failed start request is reported to the room screen as a start error, not sent again.
     */
    @Test
    public void networkFailureIsReportedAsStartError() {
        EventBus.getDefault().register(this);
        try {
            // The callback is built with null and receives a null first argument, so the failure
            // path must post its result without touching either one.
            new StartShowCallback(null).onFailure(null, new IOException("offline"));
        } finally {
            // Unregistering in finally takes this instance off the process-wide default bus even
            // if onFailure throws, so later tests never get its events.
            EventBus.getDefault().unregister(this);
        }
        assertNotNull(result);
        assertTrue(result.isStartError());
    }
}
