/*
 * Checks HorseRepository's buy, list and activate calls against the StubServer. Outcomes are read
 * from two places: events on the default EventBus, which the test stores in volatile fields, and
 * ShopHandler's static maps keyed by account id. logIn sets the HTTP token before the repository
 * is created. Each wait drains the main looper between sleeps so that callbacks posted to the main
 * thread get delivered.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import java.util.function.BooleanSupplier;

import stub.server.ShopHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HorseRepositoryTest {
    /**
     * An empty subclass gives buyHorse and activateHorse a real activity that Robolectric can
     * build and run.
     */
    public static class Host extends BaseRouterActivity {
    }

    private volatile MyZuoJiaListData list;
    private volatile ActiveZuoJiaData active;

    @Subscribe
    public void onList(MyZuoJiaListData data) {
        list = data;
    }

    @Subscribe
    public void onActive(ActiveZuoJiaData data) {
        active = data;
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
     * Runs at most 100 rounds of looper drain plus a 50 ms sleep, about 5 seconds in all. It ends
     * without failing, so the assertions that follow decide the result.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Looks up the seeded account, issues it a token and installs the token on the shared
     * HttpHelper. The repository is created only after that, so every request it makes carries
     * this account's token.
     */
    private HorseRepository logIn(String mobile) {
        Store.Account account = Store.get().byMobile(mobile);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(account));
        return new HorseRepository(RuntimeEnvironment.getApplication());
    }

    /**
     * A bought mount shows in "my mounts"; riding it makes it the active one on the server.
     */
    @Test
    public void boughtMountIsListedAndCanBeRidden() throws InterruptedException {
        HorseRepository repository = logIn("13800000001");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        repository.buyHorse(host, "1");
        // The purchase is confirmed by polling the server-side mounts map for this account's id,
        // since the wait is not tied to any EventBus event.
        idleUntil(() -> ShopHandler.mounts.containsKey(Store.get().byMobile("13800000001").id));

        repository.loadHorses();
        idleUntil(() -> list != null);
        assertEquals("1", list.list.get(0).id);
        // Right after purchase the owned item is expected at the head of the list with active
        // equal to 0.
        assertEquals(0, list.list.get(0).active);

        repository.activateHorse(host, "1");
        idleUntil(() -> active != null);
        assertNotNull(active);
        assertEquals("1", ShopHandler.activeMount.get(Store.get().byMobile("13800000001").id));
    }

    /**
     * Riding a mount one does not own is refused and nothing is announced.
     */
    @Test
    public void mountNotOwnedCannotBeRidden() throws InterruptedException {
        HorseRepository repository = logIn("13800000004");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        repository.activateHorse(host, "3");
        // A fixed 20 rounds, about 1 second, is used because the test waits for nothing to happen,
        // so there is no condition that could end the loop early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Neither an ActiveZuoJiaData event nor a server-side active entry may appear for an item
        // this account does not own.
        assertNull(active);
        assertNull(ShopHandler.activeMount.get(Store.get().byMobile("13800000004").id));
    }
}
