/*
 * Checks ConfigManager against the StubServer, and ConfigCallback against hand-written replies. A
 * full load must fill HostCache and LevelCache and post a ConfigStatusEvent. A reply carrying a
 * price must fill PriceCache. A reply with a non-200 code must post a failed status. The test
 * subscribes on EventBus in setUp and keeps the last event it receives.
 */
package com.bratetix.commonapp.core.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.pay.PriceCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * volatile because the event may be delivered on a loader thread while the test thread polls
     * it.
     */
    private volatile ConfigStatusEvent event;

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onConfigStatus(ConfigStatusEvent event) {
        this.event = event;
    }

    @Test
    public void loadStoresHostsAndLevelsThenReportsSuccess() throws InterruptedException {
        LevelCache.getInstance(app);
        new ConfigManager(app).load(null);

        // The loop polls up to 200 times with 50 ms sleeps, about ten seconds. It idles the main
        // looper each time so that any main-thread delivery can run.
        for (int i = 0; i < 200 && event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(ConfigStatusEvent.STATUS_SUCCESS, event.status);
        assertEquals("live.example", HostCache.getCache(app).im_host);
        assertNotNull(LevelCache.getInstance(app).getLevel("3"));
    }

    @Test
    public void configPriceReachesTheRedPackForm() {
        // onSuccess is called directly with a null first argument, so no network is used. The
        // reply code "200" takes the success path, and quanfu_hongbao_price "150" must end up in
        // PriceCache.
        new ConfigCallback(new ConfigManager(app)).onSuccess(null,
                "{\"code\":\"200\",\"config\":{\"quanfu_hongbao_price\":\"150\"}}");

        assertEquals("150", PriceCache.getCache(app).quanfu_hongbao_price);
    }

    @Test
    public void replyWithErrorCodeReportsFailure() {
        new ConfigCallback(new ConfigManager(app)).onSuccess(null, "{\"code\":\"500\",\"msg\":\"busy\"}");

        // The event is read with no waiting. The failed status must therefore be posted and
        // delivered during the onSuccess call itself, on this thread.
        assertEquals(ConfigStatusEvent.STATUS_FAILED, event.status);
    }
}
