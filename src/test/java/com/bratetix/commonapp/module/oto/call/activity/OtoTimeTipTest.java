/*
 * Checks the remaining-time tip on the callee's call screen. Tester's price is set to 100 in the
 * stub server's profile, and Sam calls Tester over HTTP. The push extra the stub server recorded
 * is passed straight into OtoReceiveActivity. After the RoomService the screen queued has run and
 * Tester is in his own room, the answer click should lead to a visible tip built from oto_time_tip
 * with 2 and 0.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stub.server.CallHandler;
import stub.server.Store;
import stub.server.StubServer;

/**
 * The time left in a call: once Tester answers Sam's call, the call's room hears how long Sam's
 * balance lasts at Tester's price, and the call screen shows the tip when it is short.
 */
@RunWith(RobolectricTestRunner.class)
public class OtoTimeTipTest {

    @After
    public void tearDown() {
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void answeredCallShowsTheTimeLeft() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account sam = store.byMobile("13800000004");
        synchronized (store) {
            tester.profile.put("onetoone_money", "100");
        }
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = tester.id;
        cache.usernumber = tester.haoma;
        cache.nickname = tester.nickname();
        cache.token = store.issueToken(tester);
        // Sam calls with his own token while the app holds Tester's session, so the push goes to
        // Tester.
        httpGet("http://live.example/v4/onetoone/call?touserid=" + tester.id + "&token=" + store.issueToken(sam));

        CallHandler.Push push = CallHandler.pushesTo(tester.id).get(0);
        // The screen is only created, and the push's extra is handed to it under the extraMap key.
        OtoReceiveActivity receive = Robolectric.buildActivity(OtoReceiveActivity.class,
                new Intent().putExtra("extraMap", push.extra)).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // Runs the RoomService start the screen queued; Tester must then be in his own room before
        // answering.
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> store.roomOf(tester).viewers.contains(tester.id));

        receive.findViewById(R.id.iv_jietong).performClick();

        // Sam's 200 at 100 a minute last two minutes, which is when the tip starts.
        TextView tip = receive.findViewById(R.id.tv_oto_time_tip);
        await(() -> tip.getVisibility() == View.VISIBLE);
        // The expected text comes from the same string resource with 2 and 0, so a change in the
        // resource's wording still matches.
        assertEquals(receive.getString(R.string.oto_time_tip, 2L, 0L), tip.getText().toString());
    }

    private static void httpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }

    /**
     * Up to 400 rounds of looper idle and a 25 ms sleep, then a final assert that fails the test
     * on timeout.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
