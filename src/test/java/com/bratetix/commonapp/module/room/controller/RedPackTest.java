/*
 * Covers red packs end to end and at the view level. The first two tests open a Room screen
 * through open(). open() fills UserCache with the account, lets Robolectric start the RoomService
 * the screen asks for, and connects it, returning once the welcome arrives. Those tests then call
 * sendRedPack or openRedPack and compare the server-side balance with what the handlers recorded.
 * The last two tests host a RedPackFramLayout on a bare Activity, post HBFInfo values made by
 * pack(), and check clicks and children after the main looper runs. tearDown releases the
 * RoomService singleton so no test inherits a connected service.
 */
package com.bratetix.commonapp.module.room.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.WelcomInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Red packs in Lily's room: Tester sends one in two shares, then the room opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackTest {

    public static class Room extends RoomActivity {
        /**
         * The lists are copy-on-write and joined is volatile because the handlers write them while
         * the test thread polls them.
         */
        final List<HBFInfo> packs = new CopyOnWriteArrayList<>();
        final List<HBQInfo> opened = new CopyOnWriteArrayList<>();
        final List<String> alerts = new CopyOnWriteArrayList<>();
        volatile boolean joined;

        @Override
        public void handleWelcome(WelcomInfo info) {
            joined = true;
        }

        @Override
        public void handleHongBao(HBFInfo info) {
            packs.add(info);
        }

        @Override
        public void handleHongBaoQuery(HBQInfo info) {
            opened.add(info);
        }

        @Override
        public void handleAlert(AlertInfo info) {
            alerts.add(info.getMsg());
        }
    }

    @After
    public void tearDown() {
        // The guard covers a test that failed before any service started, when there is no
        // instance to release.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void sendAndOpenEachShareOnce() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account lily = store.byMobile("13800000002");
        Room room = open(tester, lily.haoma);
        RoomService service = RoomService.getInstance();
        // The balance is read before sending so the deltas asserted below are exact.
        long before = tester.balance;

        // Sends 100 split into "2" shares: the full 100 leaves the balance at once, so each share
        // is worth 100 / 2 = 50.
        service.sendRedPack(lily.haoma, "100", "2", "0", "good luck");
        await(() -> room.packs.size() == 1);
        HBFInfo pack = room.packs.get(0);
        assertEquals("good luck", pack.getWord());
        assertEquals(before - 100, tester.balance);
        assertEquals(String.valueOf(before - 100), pack.getFromyue());

        service.openRedPack(lily.haoma, pack.getUuid(), true);
        await(() -> room.opened.size() == 1);
        // Opening one share credits it back: before - 100 + 50 = before - 50.
        assertEquals("50", room.opened.get(0).getGet());
        assertEquals(before - 50, tester.balance);

        // Opening again answers the same share and credits nothing more.
        service.openRedPack(lily.haoma, pack.getUuid(), false);
        // A second answer is awaited rather than silence; it must carry the same 50 and leave the
        // balance at before - 50.
        await(() -> room.opened.size() == 2);
        assertEquals("50", room.opened.get(1).getGet());
        assertEquals(before - 50, tester.balance);
    }

    @Test
    public void packAboveBalanceIsRefused() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account sam = store.byMobile("13800000004");
        Store.Account lily = store.byMobile("13800000002");
        Room room = open(sam, lily.haoma);
        long before = sam.balance;

        // before + 1 is one more than the account holds, so the server answers with an alert and
        // the balance stays at before.
        RoomService.getInstance().sendRedPack(lily.haoma, String.valueOf(before + 1), "1", "0", "");
        await(() -> !room.alerts.isEmpty());
        assertEquals(before, sam.balance);
        // A pack still open in the room (the other test's) is shown on joining; none is Sam's.
        assertTrue(room.packs.stream().noneMatch(p -> sam.id.equals(p.getFromid())));
    }

    /**
     * Tester taps 拆红包 twice on Lily's pack: it is opened once.
     */
    @Test
    public void doubleTapOpensThePackOnce() {
        // A bare Activity hosts the layout; no room service or server is involved in this test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedPackFramLayout layout = new RedPackFramLayout(activity);
        activity.setContentView(layout);
        List<String> opened = new ArrayList<>();
        layout.setListener(new RedPackFramLayout.RedPackOpenListener() {
            @Override
            public void onOpen(String packId) {
                opened.add(packId);
            }
        });
        // postPack runs between attach and detach; the clicks below still find tv_open in the
        // layout after detach.
        layout.attach();
        layout.postPack(pack("Lily"));
        layout.detach();

        layout.findViewById(R.id.tv_open).performClick();
        layout.findViewById(R.id.tv_open).performClick();
        // idleFor also runs main-looper tasks delayed up to two seconds, so a delayed open would
        // still be counted before the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, opened.size());
    }

    /**
     * Lily's and Mia's packs come one after the other from the room's socket: both are shown.
     */
    @Test
    public void twoPacksFromTheSocketAreBothShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedPackFramLayout layout = new RedPackFramLayout(activity);
        activity.setContentView(layout);
        layout.attach();
        // The posts come from another thread, as from a socket; join waits for both, and idling
        // then runs what they queued on the main thread.
        Thread socket = new Thread(() -> {
            layout.postPack(pack("Lily"));
            layout.postPack(pack("Mia"));
        });
        socket.start();
        socket.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Detaching only after idling lets the queued work run while the layout is attached.
        layout.detach();

        // The first pack was posted first and the second after it; the newest sits at child 0,
        // giving second-then-first.
        assertEquals(2, layout.getChildCount());
        assertEquals("Mia", ((TextView) layout.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Lily", ((TextView) layout.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Name and uuid both take the from value, so packs from different names differ by uuid while
     * sharing fromid "1".
     */
    private static HBFInfo pack(String from) {
        HBFInfo info = new HBFInfo();
        info.setFromname(from);
        info.setFromid("1");
        info.setUuid(from);
        info.setWord("hi");
        return info;
    }

    private Room open(Store.Account account, String roomNumber) throws Exception {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
        // Only create() runs: creating the screen is what makes it ask for RoomService, read next
        // through getNextStartedService.
        Room room = Robolectric.buildActivity(Room.class, new Intent().putExtra("ROOMNUMBER", roomNumber))
                .create().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Building the service from the recorded intent and calling startCommand replays the
        // system start; idling then runs what it posted, so getInstance finds it.
        Robolectric.buildService(RoomService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        RoomService service = RoomService.getInstance();
        // Host, room and credentials go onto the singleton before connect, which opens the socket
        // with them.
        service.setHost("ws://live.example:19355");
        service.setRoomNumber(roomNumber);
        service.setToken(cache.token);
        service.setUserId(cache.userid);
        service.setUserNumber(cache.usernumber);
        service.setNickname(cache.nickname);
        service.connect();
        // Returning only after the welcome keeps tests from sending before the room has been
        // joined.
        await(() -> room.joined);
        return room;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
