/*
 * Robolectric tests of the video verification screen. The first test logs in a seeded account,
 * calls submitVideoAuth with a file name and waits until the screen reports itself verified. It
 * then checks the name the stub handler stored and that the start button is disabled. The second
 * test opens the screen with a status extra that is not a number and expects the user to be
 * allowed to apply.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LanVAuthActivityTest {

    /**
     * Polls up to 200 rounds of idling the main looper and sleeping 50 ms. It returns quietly on
     * timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The uploaded video's name is sent for review; the screen then shows it as submitted.
     */
    @Test
    public void uploadedVideoIsSubmittedForReview() throws InterruptedException {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        LanVAuthActivity activity = Robolectric.buildActivity(LanVAuthActivity.class).setup().get();

        // Called directly with a file name shaped like an upload's, which skips recording and
        // uploading.
        activity.submitVideoAuth(tester.id + "_1.mp4");
        // isVerified becomes true once the submit reply has been handled, so the method reference
        // serves as the completion condition.
        waitFor(activity::isVerified);

        assertTrue(activity.isVerified());
        // blueApplies is keyed by user id and holds the file name that was submitted.
        assertEquals(tester.id + "_1.mp4", BalanceHandler.blueApplies.get(tester.id));
        // The start button is expected to be disabled once the application has been submitted.
        assertFalse(activity.findViewById(R.id.btn_start_video_auth).isEnabled());
    }

    /**
     * A status that is not a number lets the user apply, like an empty one, instead of crashing.
     */
    @Test
    public void nonNumericStatusAllowsApplying() {
        StubServer.start();
        // Only the user id is cached here; no token is issued or set.
        UserCache cache = new UserCache();
        cache.userid = Store.get().byMobile("13800000001").id;
        UserCache.getInstance().saveCache(cache);
        // An enabled button shows that the non-numeric status is treated like no status instead of
        // making parsing fail.
        Intent intent = new Intent().putExtra("pass3", "x");
        LanVAuthActivity activity = Robolectric.buildActivity(LanVAuthActivity.class, intent).setup().get();

        assertTrue(activity.findViewById(R.id.btn_start_video_auth).isEnabled());
    }
}
