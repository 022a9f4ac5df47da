/*
 * Checks that GuiZuController charges a first-month price when a noble level is bought and a lower
 * renewal price when the same level is bought again. Each BuyGuiZuResult posted on the default
 * EventBus increments a counter. This lets the test wait for the first purchase and then the
 * second one separately.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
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
public class GuiZuControllerTest {
    public static class Host extends BaseRouterActivity {
    }

    /**
     * A count rather than a flag, because two purchases happen in one test and each must be waited
     * for in turn.
     */
    private volatile int bought;

    @Subscribe
    public void onBought(BuyGuiZuResult result) {
        bought++;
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
     * Idles the main looper until at least count results have been seen or about ten seconds pass
     * (200 rounds of 50 ms).
     */
    private void waitForBought(int count) throws InterruptedException {
        for (int i = 0; i < 200 && bought < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A noble level costs its first-month price and is held; buying the held level again costs
     * the renewal price.
     */
    @Test
    public void nobilityIsBoughtThenRenewed() throws InterruptedException {
        Store.Account tester = Store.get().byMobile("13800000001");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(tester));
        long before = tester.balance;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GuiZuController controller = new GuiZuController(RuntimeEnvironment.getApplication());

        controller.buyGuiZu(host, "", "1");
        waitForBought(1);
        // The profile key guizhu holds the level after the first purchase, so the second buy of
        // level 1 is a renewal.
        assertEquals("1", tester.profile.get("guizhu"));
        assertEquals(before - 1000, tester.balance);
        controller.buyGuiZu(host, "", "1");
        waitForBought(2);

        // Worked total: a first buy at 1000 followed by a renewal at 800 leaves the balance 1800
        // below the start.
        assertEquals(before - 1000 - 800, tester.balance);
    }
}
