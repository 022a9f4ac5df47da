/*
 * Checks that buying an avatar frame for another user's number charges the logged-in buyer and
 * sets the frame on the receiver's profile in StubServer's Store. The test registers on the
 * default EventBus so onBought records the AvatarBuyResult. It then calls buyAvatar with a host
 * activity and pumps the main looper until that result arrives.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.shop.fragment.avatar.buy.AvatarBuyResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AvatarListManagerTest {
    public static class Host extends BaseRouterActivity {
    }

    /**
     * Set by onBought; volatile because the waiting loop reads it.
     */
    private volatile AvatarBuyResult bought;

    @Subscribe
    public void onBought(AvatarBuyResult result) {
        bought = result;
    }

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A frame bought for another user by number is paid by the buyer and worn by that user.
     */
    @Test
    public void frameBoughtForAnotherUserIsWornByIt() throws InterruptedException {
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(tester));
        // Snapshot of the buyer's balance; afterwards it must be exactly 300 lower, the cost the
        // test expects for frame 1.
        long before = tester.balance;
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // The second argument is the receiver's number (haoma), not its id; the third is the frame
        // id.
        new AvatarListManager(RuntimeEnvironment.getApplication()).buyAvatar(host, lily.haoma, "1");
        // Up to 200 rounds of 50 ms, about ten seconds; on timeout the assertions below fail.
        for (int i = 0; i < 200 && bought == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(before - 300, tester.balance);
        assertEquals("1", lily.profile.get("avatar_frame"));
    }
}
