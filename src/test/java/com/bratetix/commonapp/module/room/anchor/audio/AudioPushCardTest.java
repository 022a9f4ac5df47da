/*
 * Tests two host actions in a voice room. openRoom seeds the host's login, creates the screen,
 * starts its RoomService after userInfo is set and waits until the host is in the Store's room.
 * The card test then joins a second account by WebSocket, forces it onto seat 1 in the screen's
 * micStatus until the relay's newest micstatus frame lists it, opens that account's card and
 * clicks its mic-down button until the seat is empty. The other test opens the more-functions
 * dialog, lays out its list by hand, taps the first entry and checks the animation switch and
 * toast. tearDown closes the socket and releases the service singleton.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Lily hosts a voice room with Sam (another phone, a plain socket) on seat 1: from Sam's card she
 * takes him off the mic; from the more-functions sheet she turns the gift animation off.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPushCardTest {
    /**
     * Written by the socket's thread and read by the test thread in await, hence a copy-on-write
     * list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private WebSocketClient sam;

    @After
    public void tearDown() {
        if (sam != null) {
            sam.close();
        }
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void cardTakesUserOffMic() throws Exception {
        // Taken before openRoom calls StubServer.start; the same Store object is used for every
        // lookup in this test.
        Store store = Store.get();
        AudioPushActivity host = openRoom(store);
        Store.Account samAccount = store.byMobile("13800000004");
        sam = join(store.issueToken(samAccount), host.roomNumber);
        // The seat is forced only after the Store lists the joined account as a viewer of the
        // host's room.
        await(() -> store.roomOf(store.byMobile("13800000002")).viewers.contains(samAccount.id));
        // Built by hand with the joined account's id and number, so the screen's seat list holds
        // exactly this account.
        MicStatusInfo.User seated = new MicStatusInfo.User();
        seated.userid = samAccount.id;
        seated.usernumber = samAccount.haoma;
        // the room gets the seats as the host keeps them, Sam seated (again while the seats of
        // Lily's played followers, who wait for one, still come in)
        await(() -> {
            if (host.micStatus.users.get(1) == null) {
                host.micStatus.users.set(1, seated);
                host.runDelayedTask();
            }
            // reduce((first, next) -> next) keeps only the newest micstatus frame, so an older
            // frame listing the account does not count once a later one has dropped it; orElse("")
            // makes the check false until any such frame arrives.
            return host.micStatus.users.get(1) != null && received.stream().filter(f -> f.contains("\"micstatus\""))
                    .reduce((first, next) -> next).orElse("").contains(samAccount.id);
        });

        // The card opens for the seated account's id with a null second argument and true as the
        // third.
        host.showUserCard(samAccount.id, null, true);
        View down = host.findViewById(R.id.tv_card_mic_down);
        // The mic-down button must be visible on the card of an account that holds a seat.
        assertEquals(View.VISIBLE, down.getVisibility());
        down.performClick();
        // Passes only when seat 1 is cleared in the screen's own micStatus, after the click has
        // gone through the server.
        await(() -> host.micStatus.users.get(1) == null);
    }

    @Test
    public void moreFunctionTurnsAnimationOff() throws Exception {
        AudioPushActivity host = openRoom(Store.get());
        host.findViewById(R.id.tv_audio_more).performClick();
        RecyclerView functions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_functions);
        // The list sits in a dialog that is not laid out on its own; measuring it at exactly 1080
        // wide and at most 1920 high, then laying it out, attaches rows so
        // findViewHolderForAdapterPosition(0) returns a bound holder instead of null.
        functions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        functions.layout(0, 0, 1080, functions.getMeasuredHeight());
        // the voice room's set starts with the gift animation switch
        functions.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The tap must both switch animation off in roomSwitches and show the ROOM_tip_14 string
        // as the latest toast.
        assertFalse(host.roomSwitches.isAnimationOn());
        assertEquals(host.getString(R.string.ROOM_tip_14), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Uses the Store passed in, so callers can run their own lookups on the same object; returns
     * once the host is listed in its own room.
     */
    private AudioPushActivity openRoom(Store store) throws Exception {
        StubServer.start();
        Store.Account lily = store.byMobile("13800000002");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = lily.id;
        cache.usernumber = lily.haoma;
        cache.nickname = lily.nickname();
        cache.token = store.issueToken(lily);
        Intent intent = new Intent().putExtra("ROOMNUMBER", lily.haoma).putExtra("MODE2", 1);
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        Robolectric.buildService(RoomService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        Store.Room room = store.roomOf(lily);
        // Later steps send through the relay, so the host must already be in the room.
        await(() -> room.viewers.contains(lily.id));
        return host;
    }

    /**
     * Joins the given room through a plain WebSocket with the given token in the first frame,
     * collecting every frame received; close and error are ignored.
     */
    private WebSocketClient join(String token, String roomNumber) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI("ws://live.example:19355")) {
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
        // Blocks until the handshake is done; a failed connect is not checked and shows only as a
        // later await timing out.
        client.connectBlocking();
        return client;
    }

    /**
     * Polls up to 400 times at 25 ms, about 10 seconds, draining the main looper each round so the
     * screen's posted work runs between checks.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
