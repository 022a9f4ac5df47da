/*
 * Covers the voice room screen's bottom mic button, a web game's gift bridge, a seated user's card
 * (mute, kick, private chat), the mic wait list and the order host's menu, against the server
 * StubServer starts. enter logs an account into a room, and join opens extra members' sockets.
 * Each socket writes its frames into a list the caller passes and is recorded in others for
 * tearDown. Frames pushed from the owner's socket set admin rights, seat lists and the room type,
 * and the tests wait with await for the screen to apply them before tapping.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.RoomChatActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.live.entity.MicStatusInfo;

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

import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Tester in Mia's voice room uses the bottom bar, a room game and a seated user's card, while Sam
 * (and Mia) are in the room on other phones (plain sockets).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPullListenersTest {
    /**
     * Socket address of the room relay that join connects extra members to.
     */
    private static final String HOST = "ws://live.example:19355";

    /**
     * Every socket join opens, so tearDown can close them all, including those a test does not
     * keep.
     */
    private final List<WebSocketClient> others = new ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        for (WebSocketClient other : others) {
            other.close();
        }
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
        // the relay takes Tester's leave before the next test's Tester comes in
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        // Waits up to 200 × 25 ms = 5 s for the store to drop Tester from Mia's viewers. It ends
        // early once he is gone and otherwise gives up without failing.
        for (int i = 0; i < 200 && store.roomOf(store.byMobile("13800000003")).viewers.contains(tester.id); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * Off a seat the bar's mic opens the mic wait list, whose join reaches the room; on a seat it
     * turns the own mic on and off.
     */
    @Test
    public void bottomBarMic() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        AudioPullActivity room = enter(tester, mia.haoma);
        List<String> sam = new CopyOnWriteArrayList<>();
        // Sam's frames go to the local list sam, which the checks below search.
        join(store.issueToken(store.byMobile("13800000004")), mia.haoma, sam);

        // While off a seat, the mic button opens the wait list rather than the microphone.
        room.findViewById(R.id.iv_bottom_mic).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.micWaitUserRL).getVisibility());
        // tv_status in the wait list is the join button; the relay must pass a micwaitjoin frame
        // carrying Tester's haoma to Sam.
        room.findViewById(R.id.micWaitUserRL).findViewById(R.id.tv_status).performClick();
        await(() -> sam.stream().anyMatch(f -> f.contains("\"micwaitjoin\"") && f.contains(tester.haoma)));
        // the room's wait list (with the seats) comes back before Tester sits
        await(() -> room.micStatus.waitusers != null);

        // user1 seats Tester. The mic stays off until the bar's button turns it on, and the
        // button's selected state follows the mic.
        room.findViewById(R.id.user1).performClick();
        assertFalse(room.isMicOn());
        room.findViewById(R.id.iv_bottom_mic).performClick();
        assertTrue(room.isMicOn());
        assertTrue(room.findViewById(R.id.iv_bottom_mic).isSelected());
        room.findViewById(R.id.iv_bottom_mic).performClick();
        assertFalse(room.isMicOn());
    }

    /**
     * The room's game page gives Mia a gift: the room sees it as a gift from Tester to Mia.
     */
    @Test
    public void webGameSendsGift() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        AudioPullActivity room = enter(tester, mia.haoma);
        List<String> sam = new CopyOnWriteArrayList<>();
        join(store.issueToken(store.byMobile("13800000004")), mia.haoma, sam);

        // Opens the game page in the room; its WebView is the first child of webFL.
        room.playGameUrl("game/dice?", 0.5f);
        WebView page = (WebView) ((ViewGroup) room.findViewById(R.id.webFL)).getChildAt(0);
        // The bridge is the object registered under the name game. Its class is known only at run
        // time, so sendGift is called by reflection, with setAccessible so a non-public class does
        // not block the call.
        Object bridge = shadowOf(page).getJavascriptInterface("game");
        Method sendGift = bridge.getClass().getMethod("sendGift", String.class);
        sendGift.setAccessible(true);
        // Sends the store's first gift by id, as the page's script would.
        sendGift.invoke(bridge, store.gifts.get(0).id);

        // Sam must get an sgg frame carrying Mia's id, Tester's id and the gift id, so the game's
        // gift counts as Tester's gift to Mia.
        await(() -> sam.stream().anyMatch(f -> f.contains("\"sgg\"") && f.contains(mia.id)
                && f.contains(tester.id) && f.contains(store.gifts.get(0).id)));
    }

    /**
     * Tester, an admin of Mia's room, mutes seated Sam from Sam's card, then sends Sam out.
     */
    @Test
    public void cardMutesAndKicks() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        Store.Account samAccount = store.byMobile("13800000004");
        AudioPullActivity room = enter(tester, mia.haoma);
        // Mia's own socket; its frames are never checked, so it gets a throwaway list.
        WebSocketClient owner = join(store.issueToken(mia), mia.haoma, new CopyOnWriteArrayList<>());
        List<String> sam = new CopyOnWriteArrayList<>();
        join(store.issueToken(samAccount), mia.haoma, sam);

        // Mia makes Tester an admin, then seats Sam
        owner.send("{\"type\":\"addadmin\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"userid\":\""
                + tester.id + "\"}}");
        // The users list [null, Sam] puts Sam on the second seat, index 1, which the view user2
        // shows.
        owner.send("{\"type\":\"micstatus\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"users\":[null,{\"userid\":\""
                + samAccount.id + "\",\"usernumber\":\"" + samAccount.haoma + "\",\"nickname\":\"Sam\"}]}}");
        await(() -> room.micStatus.users.get(1) != null);

        // Opens Sam's card from user2 and mutes him. The step is done once status index 1 counts
        // as mute for MicStatusInfo.isMute.
        room.findViewById(R.id.user2).performClick();
        room.findViewById(R.id.tv_card_mic_mute).performClick();
        await(() -> MicStatusInfo.isMute(room.micStatus.status.get(1)));

        // The card is opened again for the kick; Sam's own socket must receive a kickout frame.
        room.findViewById(R.id.user2).performClick();
        room.findViewById(R.id.tv_card_kick).performClick();
        await(() -> sam.stream().anyMatch(f -> f.contains("\"kickout\"")));
    }

    /**
     * Tester joins the mic wait list: the room sends the list back and it shows Tester, with the
     * button to leave it.
     */
    @Test
    public void micWaitListShowsJoined() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        AudioPullActivity room = enter(tester, store.byMobile("13800000003").haoma);

        room.findViewById(R.id.iv_bottom_mic).performClick();
        View waitList = room.findViewById(R.id.micWaitUserRL);
        TextView status = waitList.findViewById(R.id.tv_status);
        // Joins the wait list. The button text changes to micuser_cancelpaimai only after the room
        // sends the list back.
        status.performClick();

        await(() -> room.getString(R.string.micuser_cancelpaimai).equals(status.getText().toString()));
        RecyclerView list = waitList.findViewById(R.id.rv_list);
        // Lays out the list so its first row exists; Tester, the only one waiting, is row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(tester.nickname(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Tester opens seated Sam's card and its private chat: the chat screen opens with Sam's id.
     */
    @Test
    public void cardPrivateChatOpensChat() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        Store.Account samAccount = store.byMobile("13800000004");
        AudioPullActivity room = enter(store.byMobile("13800000001"), mia.haoma);
        WebSocketClient sam = join(store.issueToken(samAccount), mia.haoma, new CopyOnWriteArrayList<>());
        // Sam puts himself on index 1 with a micstatus frame from his own socket.
        sam.send("{\"type\":\"micstatus\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"users\":[null,{\"userid\":\""
                + samAccount.id + "\",\"usernumber\":\"" + samAccount.haoma + "\",\"nickname\":\"Sam\"}]}}");
        await(() -> room.micStatus.users.get(1) != null);

        room.findViewById(R.id.user2).performClick();
        TextView number = room.findViewById(R.id.tv_card_number);
        // The card is filled in once its number line contains Sam's haoma.
        await(() -> number.getText().toString().contains(samAccount.haoma));
        room.findViewById(R.id.tv_card_chat).performClick();
        // tv_private_name opens the chat, and the started intent must target RoomChatActivity with
        // Sam's id as USERID.
        room.findViewById(R.id.tv_private_name).performClick();

        Intent chat = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(samAccount.id, chat.getStringExtra("USERID"));
    }

    /**
     * Mia's room turns 派单 (order) with Tester on its host seat (8): the order layout's menu button
     * shows, its tap opens the room menu, whose category "排麦" confirmed opens the mic wait list.
     */
    @Test
    public void orderHostMenuOpensPickedCategory() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        Store.Account tester = store.byMobile("13800000001");
        AudioPullActivity room = enter(tester, mia.haoma);
        WebSocketClient owner = join(store.issueToken(mia), mia.haoma, new CopyOnWriteArrayList<>());

        owner.send("{\"type\":\"voicetype\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"type\":\"order\"}}");
        await(() -> room.findViewById(R.id.order_user_view).getVisibility() == View.VISIBLE);
        // A ten-entry seat list with Tester at index 8, the order layout's host seat, and every
        // other seat empty.
        owner.send("{\"type\":\"micstatus\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"users\":[null,null,null,"
                + "null,null,null,null,null,{\"userid\":\"" + tester.id + "\",\"usernumber\":\"" + tester.haoma + "\"},null]}}");
        View menuButton = room.findViewById(R.id.iv_order_menu);
        // The screen shows the menu button after applying that list; the test waits for it.
        await(() -> menuButton.getVisibility() == View.VISIBLE);
        menuButton.performClick();
        // Runs the posted work so the menu dialog is showing before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((RadioButton) menu.findViewById(R.id.rb_category_mic)).setChecked(true);
        // Confirming with rb_category_mic checked must open the mic wait list.
        menu.findViewById(R.id.tv_category_confirm).performClick();

        assertEquals(View.VISIBLE, room.findViewById(R.id.micWaitUserRL).getVisibility());
    }

    /**
     * Logs in and goes through the room entry to the voice room screen, as AudioPullActivityTest.
     */
    private AudioPullActivity enter(Store.Account account, String roomNumber) throws Exception {
        // The cached user becomes the account, with a token the store issues.
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the entry does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        ActivityController<WatchLiveActivity> entryController = Robolectric.buildActivity(WatchLiveActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber));
        // Set on the activity before create, so the AppCompat screen is built with this theme.
        entryController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        WatchLiveActivity entry = entryController.create().get();
        // The entry is done loading room info once it has started the next activity.
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent intent = shadowOf(entry).getNextStartedActivity();

        AudioPullActivity room = Robolectric.buildActivity(AudioPullActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> room.user != null);
        // The recorded service start is not run by Robolectric, so RoomService is built from that
        // intent and started here.
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Returns only once the store lists the account among the room's viewers.
        await(() -> Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        return room;
    }

    private WebSocketClient join(String token, String roomNumber, List<String> received) throws Exception {
        // On open, the client sends the join frame with the room number and token; every incoming
        // frame goes to the caller's list.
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
        // Added before connecting, so tearDown closes it even if the connect or the welcome wait
        // fails.
        others.add(client);
        client.connectBlocking();
        // The server's welcome frame is taken as the sign that the join was accepted.
        await(() -> received.stream().anyMatch(f -> f.contains("\"welcome\"")));
        return client;
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 s, pumping the main looper on each try;
     * the final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
