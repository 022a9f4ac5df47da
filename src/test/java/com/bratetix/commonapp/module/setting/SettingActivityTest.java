/*
 * Exercises SettingActivity and FeedBackActivity against the StubServer, with a logged-in account
 * prepared before each test. logIn builds the UserCache from a stub account and a token issued for
 * it, and gives HttpHelper the same token, so requests from the screens act as that account. The
 * test also subscribes itself to the default EventBus, catching the logout event in userOut. Tests
 * that wait on server replies poll the main looper through waitFor.
 */
package com.bratetix.commonapp.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.help.FeedBackActivity;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.router.ClearCacheRoute;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The stub account the cache is logged in as; tests read its profile map to see what the
     * server stored.
     */
    private Store.Account tester;
    /**
     * Written by the EventBus subscriber and read by the test method, so it is volatile to stay
     * visible if the event is delivered on another thread.
     */
    private volatile UserOutData userOut;

    /**
     * Idles the main looper and sleeps 50 ms per pass, at most 200 passes (about 10 seconds), and
     * returns without failing when time runs out.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void logIn() {
        StubServer.start();
        // Registers the route under the key the clear-cache row is opened by;
        // clearCacheRowOpensTheCacheScreen depends on it.
        ActivityRouter.register("CLEARCACHEACTIVITY", new ClearCacheRoute());
        // Registration happens before any screen is built, so events posted while a screen starts
        // are also caught.
        EventBus.getDefault().register(this);
        tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        // Starting with push on is what lets pushSwitchIsSavedOnTheServer assert that the switch
        // begins checked.
        cache.ispushon = true;
        UserCache.getInstance().saveCache(cache);
        // The same token goes to both the cache and HttpHelper, so server calls are tied to this
        // account.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
    }

    @After
    public void tearDown() {
        // The default EventBus is shared across tests; without this, old test instances would keep
        // receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserOut(UserOutData data) {
        userOut = data;
    }

    /**
     * Logging out from the settings announces the end of the session.
     */
    @Test
    public void logoutEndsTheSession() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.tv_loginout).performClick();

        // Read right after the click with no waiting, so the logout event must be posted while the
        // click is handled.
        assertEquals(UserOutData.STATUS_LOGINOUT, userOut.status);
    }

    /**
     * Turning push off is sent to the server and kept in the cached user.
     */
    @Test
    public void pushSwitchIsSavedOnTheServer() throws InterruptedException {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton push = activity.findViewById(R.id.sb_push);
        assertTrue(push.isChecked());

        push.setChecked(false);
        // Waits until both the server-side profile and the local cache show push off, since either
        // may be updated last.
        waitFor(() -> "0".equals(tester.profile.get("push_on")) && !UserCache.getInstance().getCache().ispushon);

        assertEquals("0", tester.profile.get("push_on"));
        assertEquals(false, UserCache.getInstance().getCache().ispushon);
    }

    /**
     * The clear-cache row opens the cache screen through its router key.
     */
    @Test
    public void clearCacheRowOpensTheCacheScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.clearcacheLL).performClick();

        // Robolectric only records the started intent; the target class is checked by its
        // component name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClearCacheActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Empty feedback is not sent; written feedback is sent, and the screen closes once the server
     * took it.
     */
    @Test
    public void feedbackIsSentOnlyWithText() throws InterruptedException {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // With an empty text field the submit shows the hint string as a toast and does not finish
        // the screen.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_et_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_what)).setText("The gift list loads slowly");
        activity.findViewById(R.id.tv_submit).performClick();
        // Polls until finish() has been called, which happens only after the server's reply comes
        // back.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }
}
