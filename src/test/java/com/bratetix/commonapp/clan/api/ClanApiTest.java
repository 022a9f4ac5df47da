/*
 * Checks ClanApi.joinClan against the StubServer's Store. Success arrives as a JoinExitStatus on
 * EventBus, and a refusal shows as a toast. logInAndJoin starts the server, subscribes this test,
 * saves a logged-in user with a Store-issued token, and gives that token to HttpHelper. It then
 * calls joinClan from a Host activity and polls until an event or a toast arrives. tearDown
 * unregisters so that later tests do not deliver events to this object.
 */
package com.bratetix.commonapp.clan.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.clan.detail.JoinExitStatus;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.ClanRankHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClanApiTest {
    /**
     * An empty BaseRouterActivity subclass. It gives joinClan an activity of the app's base type
     * to work from.
     */
    public static class Host extends BaseRouterActivity {
    }

    /**
     * volatile because the subscriber may write it on a thread other than the one running the
     * polling loop.
     */
    private volatile JoinExitStatus joined;

    @Subscribe
    public void onJoinExit(JoinExitStatus status) {
        joined = status;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private Host logInAndJoin(String mobile, String clanId) throws InterruptedException {
        StubServer.start();
        EventBus.getDefault().register(this);
        Store.Account account = Store.get().byMobile(mobile);
        UserCache cache = new UserCache();
        cache.userid = account.id;
        cache.token = Store.get().issueToken(account);
        // The token goes both into the saved user and into HttpHelper. The request made by
        // joinClan is sent with a token that the Store itself issued.
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new ClanApi(RuntimeEnvironment.getApplication()).joinClan(host, clanId);
        // The loop runs up to 100 rounds of an idle plus a 50 ms sleep, about five seconds. It
        // stops early on either outcome: an event for an accepted application, or a toast for a
        // refusal.
        for (int i = 0; i < 100 && joined == null && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return host;
    }

    /**
     * Applying to join a clan records the application on the server and is announced.
     */
    @Test
    public void joinApplicationIsRecordedOnTheServer() throws InterruptedException {
        logInAndJoin("13800000004", "2");

        // The latest toast text is used as the failure message, so a refusal's reason appears in
        // the report.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), joined != null && joined.success);
        assertTrue(ClanRankHandler.clans.get("2").joinApplications.contains(Store.get().byMobile("13800000004").id));
    }

    /**
     * A member of a clan cannot apply to another; the refusal is shown and nothing is announced.
     */
    @Test
    public void memberOfAClanCannotApplyToAnother() throws InterruptedException {
        logInAndJoin("13800000002", "2");

        assertNull(joined);
        // A null joined only shows that no event came. The server record must also lack the
        // account to prove the refusal changed nothing.
        assertFalse(ClanRankHandler.clans.get("2").joinApplications.contains(Store.get().byMobile("13800000002").id));
    }
}
