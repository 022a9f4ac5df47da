/*
 * Drives AudioPushActivity in voice-room mode (MODE2 = 1) against the stub Store and relay. Most
 * tests seed the shared UserCache with a host account and token, create the screen, wait until its
 * userInfo is set, and only then build and start the RoomService the screen asked for, since
 * Robolectric never runs a service by itself. A second account joins through a plain WebSocket
 * whose frames are collected in received. The tests then click views, read dialogs and toasts
 * through Robolectric shadows, and poll with await until the Store's room, the collected frames or
 * the view tree show the expected result. tearDown closes the socket, releases the RoomService
 * singleton and waits until both host accounts have left their rooms.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Lily hosts a voice room: the show starts as a voice room, and Sam, who comes in on another phone
 * (a plain socket), is sent the seats with the one Lily locked; 麦位管理 says no one is seated.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPushActivityTest {
    /**
     * Appended to from the socket's own thread in onMessage while the test thread streams it in
     * await, so the list must tolerate concurrent reads and writes.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field so tearDown closes it even when a test fails after joining.
     */
    private WebSocketClient sam;

    /**
     * Steps run in order: the socket is closed first, then the service singleton is released, then
     * the wait; a test that never started a service skips the release.
     */
    @After
    public void tearDown() throws InterruptedException {
        if (sam != null) {
            sam.close();
        }
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
        // the relay takes the hosts' leave before the next test's host comes in
        Store store = Store.get();
        // Waits up to 200 × 25 ms, about 5 seconds, while either host account is still listed
        // among its own room's viewers, so the next test's host does not join a room the server
        // still holds.
        for (int i = 0; i < 200 && (hostIn(store, "13800000002") || hostIn(store, "13800000003")); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * True while the Store lists the account as a viewer of the room it owns; the tearDown loop
     * polls this until both hosts report false.
     */
    private static boolean hostIn(Store store, String mobile) {
        Store.Account host = store.byMobile(mobile);
        return store.roomOf(host).viewers.contains(host.id);
    }

    @Test
    public void hostVoiceRoom() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = lily.id;
        cache.usernumber = lily.haoma;
        cache.nickname = lily.nickname();
        cache.token = store.issueToken(lily);
        // The room number is the host's own number, so the screen hosts the room the Store keeps
        // for this account; TITLE is checked against the Store's room below.
        Intent intent = new Intent().putExtra("ROOMNUMBER", lily.haoma).putExtra("TITLE", "Night songs")
                .putExtra("MODE2", 1);
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        // getNextStartedService returns the intent the screen passed to startService; the test
        // creates that service itself and delivers onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        Store.Room room = store.roomOf(lily);
        // Both parts arrive from the server only after the service has started: the room's type
        // becomes "voice" and the host joins its own viewer list.
        await(() -> "voice".equals(room.type) && room.viewers.contains(lily.id));
        assertEquals("Night songs", room.title);
        // Tapping this seat opens a dialog, and clicking its statusRL row changes that seat's
        // state, which the joining socket must then see.
        host.findViewById(R.id.user3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.statusRL).performClick();

        sam = join(store.issueToken(store.byMobile("13800000004")), lily.haoma);
        // A plain text match: any collected frame that contains both the "micstatus" key and a
        // quoted "1" anywhere passes; the JSON is not parsed.
        await(() -> received.stream().anyMatch(f -> f.contains("\"micstatus\"") && f.contains("\"1\"")));

        host.findViewById(R.id.tv_audio_micmanage).performClick();
        // The seat manager's empty-state view must be visible because no account has been seated
        // in this test.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_mic_empty).getVisibility());
    }

    /**
     * The host's back first closes her open 排麦 list (the show goes on); with nothing open, back
     * leaves her room.
     */
    @Test
    public void backLeavesTheRoom() throws Exception {
        StubServer.start();
        Store.Account mia = Store.get().byMobile("13800000003");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = mia.id;
        cache.usernumber = mia.haoma;
        cache.nickname = mia.nickname();
        cache.token = Store.get().issueToken(mia);
        Intent intent = new Intent().putExtra("ROOMNUMBER", mia.haoma).putExtra("MODE2", 1);
        // setup() drives the screen to resumed and visible, but no RoomService is built, so only
        // the screen's own back handling is covered.
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).setup().get();

        // Opens the wait list first, so the first back has a panel to close.
        host.findViewById(R.id.tv_audio_micwait).performClick();
        host.onBackPressed();
        // The first back hides the wait list and the screen keeps running; only the second back,
        // with nothing open, finishes the screen.
        assertFalse(host.findViewById(R.id.micWaitUserRL).isShown());
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    /**
     * Mia hosts her room, which holds her red pack: the pack, 拆红包 and all, is shown whole, and
     * her 发红包 form lies on its own background over the seats.
     */
    @Test
    public void redPackAndItsFormShowWhole() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = mia.id;
        cache.usernumber = mia.haoma;
        cache.nickname = mia.nickname();
        cache.token = store.issueToken(mia);
        Intent intent = new Intent().putExtra("ROOMNUMBER", mia.haoma).putExtra("MODE2", 1);
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).setup().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        Robolectric.buildService(RoomService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The room's packs are added as children of this layout; the test waits until at least one
        // child exists and has been measured.
        ViewGroup packs = host.findViewById(R.id.redpackFL);
        // A nonzero height is needed before comparing the visible and full heights below;
        // otherwise both could be zero and the check would prove nothing.
        await(() -> packs.getChildCount() > 0 && packs.getChildAt(0).getHeight() > 0);

        View pack = packs.getChildAt(0);
        Rect seen = new Rect();
        assertTrue(pack.getGlobalVisibleRect(seen));
        // The visible rectangle is as tall as the pack itself, so nothing above or below clips it;
        // getGlobalVisibleRect returning false would mean it is not on screen at all.
        assertEquals(pack.getHeight(), seen.height());
        assertTrue(pack.findViewById(R.id.tv_open).isShown());
        host.findViewById(R.id.tv_audio_redpack).performClick();
        await(() -> host.findViewById(R.id.tv_mintip) != null && host.findViewById(R.id.tv_mintip).isShown());
        // The form's direct parent must carry its own background, so the form is not drawn
        // straight over the seats.
        assertNotNull(((View) host.findViewById(R.id.tv_mintip).getParent()).getBackground());
    }

    /**
     * Lily taps her room's number: the room's users, Sam and Tester (who follows her, played by the
     * stand-in) among them, slide in from the server's list; back slides them out again.
     */
    @Test
    public void onlineUsersListed() throws Exception {
        AudioPushActivity host = hosts("13800000002");
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        Store.Room room = store.roomOf(lily);
        sam = join(store.issueToken(store.byMobile("13800000004")), lily.haoma);
        // Waits for three viewers, which include the host and the socket account, before opening
        // the list, so the adapter's count below can be compared with the Store's.
        await(() -> room.viewers.size() == 3);

        host.findViewById(R.id.tv_audio_number).performClick();
        RecyclerView list = host.findViewById(R.id.rv_list);
        // The adapter is set once the server's list arrives; its item count must match the Store's
        // viewer count of 3.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(host.onlineUserPanel.isShowing());

        host.onBackPressed();
        // Advances the main looper's clock by 500 ms, so any delayed hide that back posts has run
        // before isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(host.onlineUserPanel.isShowing());
    }

    /**
     * Mia, hosting, opens the red pack in her room: her 发红包 form shows her balance with the share.
     */
    @Test
    public void redPackShareShownInForm() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = mia.id;
        cache.usernumber = mia.haoma;
        cache.nickname = mia.nickname();
        cache.token = store.issueToken(mia);
        // Seeded from the account's Store balance, because this test reads the balance shown in
        // the form.
        cache.balance = String.valueOf(mia.balance);
        Intent intent = new Intent().putExtra("ROOMNUMBER", mia.haoma).putExtra("MODE2", 1);
        // create().visible() attaches the window so views are laid out and clickable, without
        // start or resume.
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        Robolectric.buildService(RoomService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        android.view.ViewGroup packs = host.findViewById(R.id.redpackFL);
        await(() -> packs.getChildCount() == 1);
        // Taken only after the pack is in the room, so the increase asserted below comes from
        // opening it.
        long before = mia.balance;

        packs.getChildAt(0).findViewById(R.id.tv_open).performClick();
        // Moves the looper clock 1100 ms past the open tap, so steps the screen posts with a delay
        // have run before the dialog is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        host.findViewById(R.id.tv_audio_redpack).performClick();
        assertTrue(mia.balance > before);
        // The form's tv_yue text must equal the server's new balance in plain decimal, so the
        // share reached the shown balance and not just the Store.
        assertEquals(mia.balance + "", ((android.widget.TextView) host.findViewById(R.id.tv_yue)).getText().toString());
    }

    /**
     * Mia, hosting with 1000, sends a red pack of 5000 in 2: the server's 余额不足 is shown.
     */
    @Test
    public void redPackBeyondBalanceRefused() throws Exception {
        // hosts does not seed UserCache.balance; the refusal must come from the server's check of
        // the Store balance.
        AudioPushActivity host = hosts("13800000003");
        host.findViewById(R.id.tv_audio_redpack).performClick();
        ((TextView) host.findViewById(R.id.et_total)).setText("5000");
        ((TextView) host.findViewById(R.id.et_count)).setText("2");
        host.findViewById(R.id.tv_confirm).performClick();
        // Polls because the refusal toast appears only after the server replies; the text must
        // equal the server's message exactly.
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Mia, hosting, sends a 全服红包 of 100: the form's 100 fee is taken with it; a second one that
     * her balance covers only without the fee is refused.
     */
    @Test
    public void serviceRedPackTakesItsFee() throws Exception {
        AudioPushActivity host = hosts("13800000003");
        Store.Account mia = Store.get().byMobile("13800000003");
        long before = mia.balance;
        // Round one sends 100 and, with the fee, takes 200. Round two sends the starting balance
        // minus 250; by then the balance is the start minus 200, so the total alone fits but total
        // plus fee is 50 short. Starting at 1000: 1000 → 800, then 750 fits but 850 does not, and
        // round two is refused.
        for (long total : new long[]{100, before - 250}) {
            host.findViewById(R.id.tv_audio_redpack).performClick();
            ((TextView) host.findViewById(R.id.et_total)).setText(String.valueOf(total));
            ((TextView) host.findViewById(R.id.et_count)).setText("2");
            // Clicked only when not already selected, so the option is selected in both rounds
            // whether or not the form kept the first round's choice.
            if (!host.findViewById(R.id.serviceLL).isSelected()) {
                host.findViewById(R.id.serviceLL).performClick();
            }
            host.findViewById(R.id.tv_confirm).performClick();
        }
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // Read after the refusal toast, and it must have dropped by exactly 200: the first send's
        // 100 plus its 100 fee, with nothing taken for the refused second.
        assertEquals(before - 200, mia.balance);
    }

    /**
     * Mia, hosting, says a line in her room and opens 历史消息: her line is listed.
     */
    @Test
    public void historyListsTheRoomsLines() throws Exception {
        AudioPushActivity host = hosts("13800000003");
        ((TextView) host.findViewById(R.id.et_room_content)).setText("Good evening");
        host.findViewById(R.id.tv_room_send).performClick();
        host.findViewById(R.id.func_msg_his).performClick();
        RecyclerView list = host.findViewById(R.id.rv_msg_full);
        // Only the rows the RecyclerView currently has attached are checked, so the line must
        // appear among the laid-out history rows; the poll repeats until one row's text contains
        // it.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView line = list.getChildAt(i).findViewById(R.id.tv_msg_content);
                if (line.getText().toString().contains("Good evening")) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Shared setup for a host screen: seeds the cache from the Store account and a fresh token,
     * creates the screen visible, starts its service after userInfo is set, and returns once the
     * Store lists the host as a viewer of its own room.
     */
    private AudioPushActivity hosts(String mobile) throws InterruptedException {
        StubServer.start();
        Store store = Store.get();
        Store.Account account = store.byMobile(mobile);
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = store.issueToken(account);
        Intent intent = new Intent().putExtra("ROOMNUMBER", account.haoma).putExtra("MODE2", 1);
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        Robolectric.buildService(RoomService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Returning only after this keeps later taps from reaching a screen whose service has not
        // yet joined the room.
        await(() -> store.roomOf(account).viewers.contains(account.id));
        return host;
    }

    /**
     * Opens a plain WebSocket, sends a join frame with the room number and token as soon as the
     * handshake completes, and appends every frame it receives to received; close and error events
     * are ignored.
     */
    private WebSocketClient join(String token, String roomNumber) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI("ws://live.example:19355")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // The frame is built by string concatenation, so the token and room number go into
                // the JSON exactly as given.
                send("{\"type\":\"join\",\"roomnumber\":\"" + roomNumber + "\",\"token\":\"" + token + "\"}");
            }

            @Override
            public void onMessage(String message) {
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking waits for the handshake before returning; its boolean result is not
        // checked, so a failed connect shows only through later awaits timing out.
        client.connectBlocking();
        return client;
    }

    /**
     * Same polling as the other tests, but with 400 rounds of 25 ms, about 10 seconds, because
     * frames travel through the relay to the socket.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
