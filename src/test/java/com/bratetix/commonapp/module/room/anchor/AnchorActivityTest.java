/*
 * Drives AnchorActivity, through an empty subclass, against StubServer. logIn writes an account's
 * id, number and token into UserCache, and open creates the activity with title and room-password
 * extras. refreshShowInfo then asks for the show to start. The tests poll with await on the
 * activity's showStarted, showEnding and isFinishing, and on the Store's room state.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * An anchor starts a show (the room goes live on the server, so the live lists show it) and ends
 * it with the summary screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorActivityTest {

    /**
     * An empty concrete subclass; the tests build it and reach the package-visible members through
     * it.
     */
    public static class Anchor extends AnchorActivity {
    }

    @Test
    public void startAndFinishShow() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        // A freshly issued token for the store's account, so the server accepts the start.
        logIn(lily, Store.get().issueToken(lily));
        Anchor anchor = open();

        // showStarted changes only after the server replies, so it is awaited rather than read at
        // once.
        anchor.refreshShowInfo();
        await(() -> anchor.showStarted);
        Store.Room room = Store.get().roomOf(lily);
        assertTrue(room.living);
        assertEquals("My show", room.title);

        // Finishing opens the summary screen; the room turning not living shows the end also
        // reached the server.
        anchor.finish();
        Intent summary = shadowOf(anchor).getNextStartedActivity();
        assertEquals(FinishShowActivity.class.getName(), summary.getComponent().getClassName());
        await(() -> !room.living);
    }

    /**
     * Reloading the room's user lists during a live show leaves the show live.
     */
    @Test
    public void refreshingUserListsKeepsTheShowLive() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        logIn(lily, Store.get().issueToken(lily));
        Anchor anchor = open();
        anchor.refreshShowInfo();
        await(() -> anchor.showStarted);

        anchor.refreshUserLists();
        // There is no condition to wait for, so 20 rounds of idle plus 25 ms sleep (about 0.5 s)
        // give any reply time to arrive before the checks.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(anchor.showEnding);
        assertTrue(Store.get().roomOf(lily).living);
    }

    /**
     * A start the server refuses (here: no valid login) closes the screen without a summary.
     */
    @Test
    public void refusedStartClosesWithoutSummary() throws Exception {
        StubServer.start();
        // A token the server never issued, so the start is refused.
        logIn(Store.get().byMobile("13800000002"), "no-such-token");
        Anchor anchor = open();

        anchor.refreshShowInfo();
        await(anchor::isFinishing);
        assertFalse(anchor.showStarted);
        // Null means no activity was started at all, so no summary opened.
        assertNull(shadowOf(anchor).getNextStartedActivity());
    }

    private static void logIn(Store.Account account, String token) {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.token = token;
    }

    private static Anchor open() {
        Intent intent = new Intent().putExtra("TITLE", "My show").putExtra("ROOMPWD", "0");
        // Only create() runs; the tests trigger the start themselves.
        return Robolectric.buildActivity(Anchor.class, intent).create().get();
    }

    /**
     * Up to 200 rounds of 25 ms (about 5 s), then it asserts the condition, so a timeout fails
     * here and not in the caller.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
