/*
 * Drives ShareChooseActivity from its two callers, a room screen and the sign screen, over the
 * stub server and its socket. open logs an account into the shared UserCache and builds the Room
 * subclass. It starts the RoomService the activity asked for and can also connect that service to
 * the stub socket, waiting for the welcome. The chooser is always opened through openChooser so
 * tearDown can destroy it. A share only counts once a ShareStatusData success is posted on the
 * default EventBus, which the tests post themselves where the share platform would. await polls
 * the main looper for about five seconds.
 */
package com.bratetix.commonapp.widget.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.sign.newsign.SignActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.WelcomInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

/**
 * Tester in Lily's room shares the room and a red pack through the share chooser; Sam shares to
 * sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChooseActivityTest {

    /**
     * Room screen that records what the socket delivers: joined turns true on the welcome and each
     * red pack is appended. The fields are volatile and copy-on-write so the polling loop sees
     * updates whichever thread delivers them.
     */
    public static class Room extends RoomActivity {
        final List<HBFInfo> packs = new CopyOnWriteArrayList<>();
        volatile boolean joined;

        @Override
        public void handleWelcome(WelcomInfo info) {
            joined = true;
        }

        @Override
        public void handleHongBao(HBFInfo info) {
            packs.add(info);
        }
    }

    /**
     * Collects the red pack results; a shared red pack is reported by the room's
     * RoomController, as the push screen does on status 0.
     */
    public static class Results {
        final List<Integer> redPack = new CopyOnWriteArrayList<>();
        /**
         * Both are set by the test before registering, since onRedPackShared uses them as soon as
         * a status 0 arrives.
         */
        RoomController controller;
        String sid;

        @Subscribe
        public void onRedPackShared(RedPackShareResult result) {
            redPack.add(result.status);
            // Only status 0 is reported to the server; the red pack test expects a 0 first and
            // then waits for a 1 to follow.
            if (result.status == 0) {
                controller.notifyRedPackShared(sid);
            }
        }
    }

    private final Results results = new Results();
    private ActivityController<ShareChooseActivity> chooserController;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(results);
        // The chooser leaves the bus only when destroyed; the bus outlives the test.
        if (chooserController != null) {
            chooserController.destroy();
        }
        // Released only when a service was created, so tests that never open a room skip this
        // step.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void roomShareOpensChooserWithRoomLink() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        Room room = open(Store.get().byMobile("13800000001"), lily, false);

        // shareRoom starts the chooser through an intent that Robolectric records without
        // launching, so the test opens the chooser itself from that intent.
        room.shareRoom();
        Intent share = shadowOf(room).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        ShareChooseActivity chooser = openChooser(share);
        // The link shown is the room share host, then /live/, then the anchor's room number.
        assertEquals(ApiUrl.roomShareHost + "/live/" + lily.haoma,
                ((TextView) chooser.findViewById(R.id.tv_share_link)).getText().toString());

        // The share SDK cannot be reached here: the screen says so and stays open.
        chooser.findViewById(R.id.ll_share_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chooser.getString(R.string.share_choose_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void sharedRedPackIsReportedToServer() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        Room room = open(tester, lily, true);
        // Sent over the connected service; the pack comes back through handleHongBao, which is why
        // the test waits for exactly one entry.
        RoomService.getInstance().sendRedPack(lily.haoma, "10", "1", "0", "");
        await(() -> room.packs.size() == 1);
        results.controller = new RoomController(room);
        // The pack's uuid is what the server must record as shared for this account.
        results.sid = room.packs.get(0).getUuid();
        EventBus.getDefault().register(results);

        // The chooser is opened directly with the room's extras; no room screen share is involved
        // here.
        Intent share = new Intent().putExtra("ROOMNUMBER", lily.haoma).putExtra("SHOWTITLE", "Lily live")
                .putExtra("NICKNAME", lily.nickname()).putExtra("MODE", 5);
        ShareChooseActivity chooser = openChooser(share);
        // A share the SDK did not finish reports nothing.
        chooser.findViewById(R.id.ll_share_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click alone must reach neither the results on the bus nor the server's record of
        // shared packs.
        assertTrue(results.redPack.isEmpty());
        assertFalse(BalanceHandler.sharedRedPacks.containsKey(tester.id));

        // What the platform's callback posts once the user has shared.
        ShareStatusData done = new ShareStatusData();
        done.status = ShareStatusData.SUCCESS;
        EventBus.getDefault().post(done);

        // Waiting for the 1 shows the report round trip has ended, and the first entry must still
        // be the 0 that set it off.
        await(() -> results.redPack.contains(1));
        assertEquals(0, (int) results.redPack.get(0));
        assertTrue(BalanceHandler.sharedRedPacks.get(tester.id).contains(results.sid));
        // A reported share also closes the chooser.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void signScreenSignsAfterShare() throws Exception {
        StubServer.start();
        Store.Account sam = Store.get().byMobile("13800000004");
        login(sam);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The day views are drawn once the sign info has come.
        await(() -> ((TextView) sign.findViewById(R.id.tv_status)).length() > 0);
        sign.findViewById(R.id.tv_status).performClick();
        sign.findViewById(R.id.tv_btn).performClick();
        // tv_btn leads to the chooser, whose start Robolectric records, so the test opens it from
        // that intent.
        Intent share = shadowOf(sign).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        openChooser(share).findViewById(R.id.ll_share_qq).performClick();
        // Choosing QQ alone signs nothing; only the posted success adds a sign for the account.
        assertTrue(BalanceHandler.signs.getOrDefault(sam.id, new ArrayList<>()).isEmpty());

        ShareStatusData done = new ShareStatusData();
        done.status = ShareStatusData.SUCCESS;
        EventBus.getDefault().post(done);
        await(() -> !BalanceHandler.signs.getOrDefault(sam.id, new ArrayList<>()).isEmpty());
    }

    /**
     * Sam taps sign before the sign info has come: nothing happens and the button stays usable.
     */
    @Test
    public void signTapBeforeInfoDoesNothing() {
        // The tap comes right after setup, before the looper is idled for any answer.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        sign.findViewById(R.id.tv_status).performClick();
        assertTrue(sign.findViewById(R.id.tv_status).isEnabled());
    }

    /**
     * Kept in a field so tearDown can destroy the chooser and take it off the bus.
     */
    private ShareChooseActivity openChooser(Intent intent) {
        chooserController = Robolectric.buildActivity(ShareChooseActivity.class, intent).setup();
        return chooserController.get();
    }

    /**
     * Fills the shared cache instance in place rather than saving a new one; the token comes from
     * the stub store, so the server accepts it.
     */
    private static UserCache login(Store.Account account) {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
        return cache;
    }

    private Room open(Store.Account account, Store.Account anchor, boolean connect) throws Exception {
        UserCache cache = login(account);
        RoomInfo info = new RoomInfo();
        info.userid = anchor.id;
        info.nickname = anchor.nickname();
        info.showtitle = "Lily live";
        Room room = Robolectric.buildActivity(Room.class, new Intent().putExtra("ROOMNUMBER", anchor.haoma)
                .putExtra("ROOMINFO", info)).create().get();
        // Creating the room asked for RoomService, which Robolectric only records, so the test
        // builds the service from that intent and starts it itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(RoomService.class, started).create().startCommand(0, 1);
        // Idle so that work posted while creating and starting runs before the room is used.
        shadowOf(Looper.getMainLooper()).idle();
        if (connect) {
            RoomService service = RoomService.getInstance();
            // Points the service at the stub socket and gives it the logged-in identity before
            // connecting.
            service.setHost("ws://live.example:19355");
            service.setRoomNumber(anchor.haoma);
            service.setToken(cache.token);
            service.setUserId(cache.userid);
            service.setUserNumber(cache.usernumber);
            service.setNickname(cache.nickname);
            service.connect();
            await(() -> room.joined);
        }
        return room;
    }

    /**
     * Up to 200 rounds of idle and a 25 ms sleep, about five seconds; the final assert fails if
     * the condition is still false.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
