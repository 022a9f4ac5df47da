/*
 * Runs the voice room screen, AudioPullActivity, against the server that StubServer starts and its
 * Store of accounts, rooms and gifts. The tests check seats, chat, gifts, paid fly messages, red
 * packs, back handling, the message panel, the animation switch and advert placement. Each test
 * logs in through enter, which walks the room entry WatchLiveActivity to the room screen and
 * starts its RoomService. A test may add a second member through join, a raw WebSocket whose
 * frames collect in received. await and idle pump Robolectric's main looper while the socket and
 * server threads work, and tearDown closes the socket and releases the RoomService singleton.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.live.entity.PublicMsg;
import com.google.gson.Gson;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Tester enters Mia's live voice room from the room entry and takes a mic seat, while Sam (or Mia)
 * is in the room on another phone (a plain socket).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPullActivityTest {
    /**
     * Socket address of the room relay that join connects the second member to.
     */
    private static final String HOST = "ws://live.example:19355";

    /**
     * Every text frame the second member's socket receives, in arrival order. The socket's own
     * thread appends while the test thread streams over the list, which CopyOnWriteArrayList
     * allows without locking. JUnit makes a new instance for each test, so the list starts empty
     * in each one.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * The second member's socket. It stays null in tests that never call join, which is why
     * tearDown checks it.
     */
    private WebSocketClient other;

    @After
    public void tearDown() {
        if (other != null) {
            other.close();
        }
        // RoomService is held as a singleton, so releasing it here keeps one test's service out of
        // the next test.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void enterVoiceRoomAndTakeSeat() throws Exception {
        StubServer.start();
        Store store = Store.get();
        // Accounts are looked up by mobile number; their id and haoma are what the room's frames
        // carry.
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        Store.Account sam = store.byMobile("13800000004");
        AudioPullActivity room = enter(tester, mia.haoma);
        // The second member joins after Tester is already in the room, so frames caused by
        // Tester's actions reach received.
        other = join(store.issueToken(sam), mia.haoma);

        // user1 is the first seat view; tapping it while off a seat asks for that seat.
        room.findViewById(R.id.user1).performClick();

        // The seat counts as taken once the other member sees a micstatus frame naming Tester's
        // haoma, that is, once the server has relayed it.
        await(() -> received.stream().anyMatch(f -> f.contains("\"micstatus\"") && f.contains(tester.haoma)));
        assertTrue(room.isOnSeat());

        // Pushes a seat list with Tester at index 0 and Sam at index 1, which the screen must
        // apply to micStatus.users.
        other.send("{\"type\":\"micstatus\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"users\":[{\"userid\":\""
                + tester.id + "\",\"usernumber\":\"" + tester.haoma + "\"},{\"userid\":\"" + sam.id
                + "\",\"usernumber\":\"" + sam.haoma + "\",\"nickname\":\"Sam\"}]}}");
        // Index 1 is the second seat, so Sam's haoma there shows the pushed list replaced the
        // screen's state.
        await(() -> room.micStatus.users.get(1) != null);
        assertEquals(sam.haoma, room.micStatus.users.get(1).usernumber);
    }

    /**
     * Tester says hello from the room's chat input; Sam, in the room, gets the line, and Tester's
     * message list shows it once.
     */
    @Test
    public void chatInVoiceRoom() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        AudioPullActivity room = enter(store.byMobile("13800000001"), mia.haoma);
        other = join(store.issueToken(store.byMobile("13800000004")), mia.haoma);

        // The edit button opens the chat input panel, which holds both the content field and the
        // send button.
        room.findViewById(R.id.iv_bottom_edit).performClick();
        ((EditText) room.findViewById(R.id.et_room_content)).setText("hello all");
        room.findViewById(R.id.tv_room_send).performClick();

        // The relay must carry a publicmsg frame with the text to the other member before the
        // local list is checked.
        await(() -> received.stream().anyMatch(f -> f.contains("\"publicmsg\"") && f.contains("hello all")));
        // The list row reads the sender's nickname, a full-width colon and the content, e.g.
        // "Tester：hello all".
        await(() -> lines(room).contains("Tester：hello all"));
        // Lets 500 ms of main-looper time pass so a copy of the message coming back from the relay
        // would already have been listed. The count of one then shows the screen lists its own
        // message only once.
        idle(500);
        assertEquals(1, lines(room).stream().filter(l -> l.contains("hello all")).count());
    }

    /**
     * Tester gives Mia a Heart from the room's gift panel: it is paid from the balance, Sam, in
     * the room, sees it, and the gift's line shows in the room's messages.
     */
    @Test
    public void giftInVoiceRoom() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        // The store balance starts at 100 so the payment is exact: the check below expects 90, so
        // one Heart is charged 10.
        tester.balance = 100;
        AudioPullActivity room = enter(tester, mia.haoma);
        // The client's cached balance is set to the same 100 after enter, so the gift panel sees
        // the same funds the server holds.
        UserCache.getInstance().getCache().balance = "100";
        other = join(store.issueToken(store.byMobile("13800000004")), mia.haoma);

        room.findViewById(R.id.iv_bottom_gift).performClick();
        RecyclerView gifts = room.findViewById(R.id.rv_gift);
        // The gift list fills asynchronously; it is ready when it holds one item per gift in the
        // store.
        await(() -> gifts.getAdapter().getItemCount() == store.gifts.size());
        // RecyclerView creates its child rows only on layout. Measuring and laying it out at a
        // fixed 1080×1000 is what lets getChildCount find any rows, and a Heart row outside that
        // area would not be found.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1000);
        for (int i = 0; i < gifts.getChildCount(); i++) {
            TextView name = gifts.getChildAt(i).findViewById(R.id.tv_gift_name);
            if ("Heart".equals(name.getText().toString())) {
                gifts.getChildAt(i).performClick();
            }
        }
        room.findViewById(R.id.tv_gift_send).performClick();

        // An sgg frame naming Mia's id, seen by the other member, shows the relay passed the gift
        // on to her.
        await(() -> received.stream().anyMatch(f -> f.contains("\"sgg\"") && f.contains(mia.id)));
        assertEquals(90, tester.balance);
        // The expected line puts sender, receiver, the count 1 and the gift name together without
        // spaces.
        await(() -> lines(room).contains("Tester送了Mia1个Heart"));
    }

    /**
     * Tester's 飞屏 in Mia's room: the room lists it and the gift panel's balance shows what it
     * left.
     */
    @Test
    public void flyMessageListedAndPaid() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        // A balance of 5000 covers the fly message. The check below expects it to cost 100, so the
        // panel should show 4900.
        tester.balance = 5000;
        AudioPullActivity room = enter(tester, mia.haoma);
        // Read after enter, so anything the room entry did to the store balance is already
        // included.
        long before = tester.balance;

        room.findViewById(R.id.iv_bottom_edit).performClick();
        ((CheckBox) room.findViewById(R.id.cb_room_fly)).setChecked(true);
        ((EditText) room.findViewById(R.id.et_room_content)).setText("voice fly hello");
        // With cb_room_fly checked, the send is a paid fly message rather than a plain chat line.
        room.findViewById(R.id.tv_room_send).performClick();

        await(() -> lines(room).stream().anyMatch(l -> l.contains("voice fly hello")));
        TextView balance = room.findViewById(R.id.tv_gift_balance);
        // startsWith lets text follow the number in the balance label.
        await(() -> balance.getText().toString().startsWith(String.valueOf(before - 100)));
    }

    /**
     * Mia's red pack shows in her room; Tester opens it and is shown his share, which the server
     * adds to his balance and his gift panel shows added.
     */
    @Test
    public void redPackOpened() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        // Read before entering; the cached client balance is then set to the same figure, so both
        // sides start equal.
        long before = tester.balance;
        AudioPullActivity room = enter(tester, mia.haoma);
        UserCache.getInstance().getCache().balance = String.valueOf(before);

        ViewGroup packs = room.findViewById(R.id.redpackFL);
        // The red pack Mia's room holds in the store shows as exactly one child of redpackFL once
        // the room has loaded it.
        await(() -> packs.getChildCount() == 1);
        packs.getChildAt(0).findViewById(R.id.tv_open).performClick();
        // Advances the main-looper clock 1.1 s so work the open tap scheduled with a delay runs
        // before the dialog is looked for.
        idle(1100);

        // The share is shown in an HbqDialog, which must be both the latest dialog and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof HbqDialog && ShadowDialog.getLatestDialog().isShowing());
        // The store credits a share of 20 to Tester. In the next check, before + 20 + "" adds
        // first and then makes a string, because Java evaluates left to right. Both following
        // checks strip everything but digits, so labels around the amounts don't matter.
        assertEquals(before + 20, tester.balance);
        // the gift panel shows the balance with the share
        assertEquals(before + 20 + "", ((TextView) room.findViewById(R.id.tv_gift_balance)).getText().toString().replaceAll("[^0-9]", ""));
        assertEquals("20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hbq_result)).getText().toString().replaceAll("[^0-9]", ""));
    }

    /**
     * Tester's back first closes the open 排麦 list; with nothing open, back leaves the room.
     */
    @Test
    public void backOnEnteringLeaves() throws Exception {
        StubServer.start();
        Store store = Store.get();
        AudioPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000003").haoma);

        // Opens the wait list directly, without going through the mic button.
        room.showMicWaitList();
        // The first back only closes the open list, so the screen keeps running.
        room.onBackPressed();
        assertFalse(room.findViewById(R.id.micWaitUserRL).isShown());
        assertFalse(room.isFinishing());
        // With nothing open, back leaves the room, which finishes the activity.
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    /**
     * A seat the host locked cannot be taken.
     */
    @Test
    public void lockedSeatIsRefused() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        AudioPullActivity room = enter(tester, mia.haoma);
        other = join(store.issueToken(mia), mia.haoma);

        // The owner's socket pushes a status list whose first entry is "1". The screen stores it
        // in micStatus.status, which the seat tap then consults.
        other.send("{\"type\":\"micstatus\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"status\":[\"1\"]}}");
        await(() -> "1".equals(room.micStatus.status.get(0)));
        // The tap on the first seat, whose status is "1", must be refused on the client: Tester
        // gets no seat, and the locked-seat toast appears.
        room.findViewById(R.id.user1).performClick();

        assertFalse(room.isOnSeat());
        assertEquals(room.getString(R.string.audioroom_tip_seat_locked), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Mia switches her room to 派单 (order): the order seats replace the plain ones and Tester takes
     * one of them; switched to 交友 (marry), Tester's seat in the marry layout leaves it again.
     */
    @Test
    public void seatModesTakeSeats() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        AudioPullActivity room = enter(tester, mia.haoma);
        other = join(store.issueToken(mia), mia.haoma);

        // A voicetype frame with type order switches the seat layout; the plain seats become
        // INVISIBLE rather than GONE.
        other.send("{\"type\":\"voicetype\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"type\":\"order\"}}");
        await(() -> room.findViewById(R.id.order_user_view).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, room.findViewById(R.id.audio_user_view).getVisibility());
        // order_seat2 maps to index 2 of micStatus.users, as the check below shows.
        room.findViewById(R.id.order_user_view).findViewById(R.id.order_seat2).performClick();
        await(() -> received.stream().anyMatch(f -> f.contains("\"micstatus\"") && f.contains(tester.haoma)));
        assertEquals(tester.haoma, room.micStatus.users.get(2).usernumber);

        // The type friend selects the marry layout, which isMarryMode confirms.
        other.send("{\"type\":\"voicetype\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"type\":\"friend\"}}");
        await(() -> room.findViewById(R.id.voice_marry_view).getVisibility() == View.VISIBLE);
        assertTrue(room.isMarryMode());
        // isOnSeat is false after this tap, so Tester holds no seat in the marry layout.
        room.findViewById(R.id.voice_marry_view).findViewById(R.id.marry_seat2).performClick();
        assertFalse(room.isOnSeat());
    }

    /**
     * Tester opens the room's messages over the whole screen and goes back: the panel slides away
     * and the room's message list shows again.
     */
    @Test
    public void fullMessagePanelOpensAndCloses() throws Exception {
        StubServer.start();
        Store store = Store.get();
        AudioPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000003").haoma);

        // Feeds one public message straight into the screen, bypassing the relay, so the full
        // panel has an item to show.
        room.handlePublicMsg(new Gson().fromJson("{\"content\":\"hi\",\"fromname\":\"Sam\"}", PublicMsg.class));
        room.findViewById(R.id.iv_bottom_msg).performClick();
        RecyclerView panel = room.findViewById(R.id.rv_msg_full);
        assertTrue(panel.isShown());
        await(() -> panel.getAdapter().getItemCount() > 0);
        // While the full panel is open, the normal message area is hidden but keeps its space
        // (INVISIBLE).
        assertEquals(View.INVISIBLE, room.findViewById(R.id.roomMsgRL).getVisibility());

        room.onBackPressed();
        // 500 ms on the main looper lets the panel's slide-away finish before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(panel.isShown());
        assertEquals(View.VISIBLE, room.findViewById(R.id.roomMsgRL).getVisibility());
    }

    /**
     * Tester turns the gift animation off from the room's more-functions dialog; it stays off.
     */
    @Test
    public void giftAnimationSwitchedOff() throws Exception {
        StubServer.start();
        Store store = Store.get();
        AudioPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000003").haoma);

        room.findViewById(R.id.iv_bottom_more).performClick();
        // Runs the posted work so the more-functions dialog is shown and ShadowDialog can return
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView functions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_functions);
        // Measure and layout create the dialog's rows; the loop then taps the one labelled
        // Function_txt_7.
        functions.measure(0, 0);
        functions.layout(0, 0, 1080, 1000);
        for (int i = 0; i < functions.getChildCount(); i++) {
            TextView name = functions.getChildAt(i).findViewById(R.id.tv_name);
            if (room.getString(R.string.Function_txt_7).equals(name.getText().toString())) {
                functions.getChildAt(i).performClick();
            }
        }

        // The ROOM_tip_14 toast is the screen's reply to the tap.
        assertEquals(room.getString(R.string.ROOM_tip_14), ShadowToast.getTextOfLatestToast());
        // A new AudioFunctionState read from the room must report the animation off. This shows
        // the switch was stored, not only shown in the dialog.
        assertFalse(new AudioFunctionState(room).isAnimateOn());
    }

    /**
     * The room's floating adverts leave the gift and more buttons free.
     */
    @Test
    public void advertsLeaveTheBottomButtonsFree() throws Exception {
        StubServer.start();
        Store store = Store.get();
        AudioPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000003").haoma);

        android.view.ViewGroup advs = room.findViewById(R.id.floatAdvFL);
        // Each try advances the main looper by 1 s before counting, so adverts placed after a
        // delay appear within await's tries.
        await(() -> {
            idle(1000);
            return advs.getChildCount() > 0;
        });
        for (int i = 0; i < advs.getChildCount(); i++) {
            // onScreen asserts each view has a size. A zero-size rectangle never intersects
            // anything, so without that check it would pass the overlap test by default.
            android.graphics.Rect adv = onScreen(advs.getChildAt(i));
            assertFalse(android.graphics.Rect.intersects(adv, onScreen(room.findViewById(R.id.iv_bottom_gift))));
            assertFalse(android.graphics.Rect.intersects(adv, onScreen(room.findViewById(R.id.iv_bottom_more))));
        }
    }

    /**
     * Logs in, goes through the room entry (room info, permissions) to the voice room screen, lets
     * the system start the RoomService it asks for and waits until the server has it in the room.
     */
    private AudioPullActivity enter(Store.Account account, String roomNumber) throws Exception {
        // The cached user is rewritten to the account, with a token the store issues, so the app
        // acts as that account.
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so the entry does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        ActivityController<WatchLiveActivity> entryController = Robolectric.buildActivity(WatchLiveActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber));
        // the manifest gives the entry a translucent framework theme, which an AppCompat screen refuses
        entryController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WatchLiveActivity entry = entryController.create().get();
        // The entry loads room info from the server asynchronously; it is done once it has started
        // a next activity.
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        // Mia's room is a voice room, so the entry must open AudioPullActivity.
        assertEquals(AudioPullActivity.class.getName(), intent.getComponent().getClassName());

        // visible() attaches the window so views get a real layout, which isShown and onScreen
        // rely on.
        AudioPullActivity room = Robolectric.buildActivity(AudioPullActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> room.user != null);
        // Robolectric records the service start the screen asked for but does not run it. The test
        // therefore builds RoomService from that intent and calls onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Returns only once the store lists the account among the room's viewers, so frames sent
        // afterwards by others reach it.
        await(() -> Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        return room;
    }

    private WebSocketClient join(String token, String roomNumber) throws Exception {
        // On open, the client sends the join frame with the room number and token. Every incoming
        // frame goes to received, and close and error are ignored.
        WebSocketClient client = new WebSocketClient(new URI(HOST)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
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
        // connectBlocking waits for the handshake; the join frame itself is sent from onOpen on
        // the socket's thread.
        client.connectBlocking();
        // The server's welcome frame is taken as the sign that the join was accepted.
        await(() -> received.stream().anyMatch(f -> f.contains("\"welcome\"")));
        return client;
    }

    /**
     * The lines of the room's message list, as its rows show them.
     */
    @SuppressWarnings("unchecked")
    private static List<String> lines(AudioPullActivity room) {
        // Reads through the adapter rather than the on-screen children, so rows that were never
        // laid out are read too.
        RecyclerView list = room.findViewById(R.id.rv_msg);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder of its own view type, and its text is read
            // from tv_msg_content.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            lines.add(((TextView) holder.itemView.findViewById(R.id.tv_msg_content)).getText().toString());
        }
        return lines;
    }

    /**
     * Where the view is drawn in its window; it has a size.
     */
    private static android.graphics.Rect onScreen(View view) {
        // getLocationInWindow gives the top-left corner, and adding width and height gives the
        // bottom-right. For example, a 100×50 view at (10, 20) becomes Rect(10, 20, 110, 70).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Advances the main looper's clock by the given time, running every task that falls due within
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 400 times, pumping the main looper and sleeping 25 ms on each try, so it waits
     * about 10 s at most. The final assert re-evaluates the condition and fails the test if it
     * never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
