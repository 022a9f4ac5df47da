/*
 * Tests who may manage a room's viewers through the relay. In hostManagesViewer the host screen
 * and its RoomService come up in order, a second account joins by WebSocket, and the host uses
 * that account's card and manage sheet to make it an admin and then kick it; each step passes once
 * the joined socket receives the matching frame and, for the kick, the Store drops the account.
 * viewerCannotKick uses no screen: two sockets join the host's room, and a kick sent by the
 * non-host must leave its target in the Store. Frames collected in received are shared by every
 * socket this class opens.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Lily manages Sam, who is in her voice room on another phone (a plain socket): she taps him, makes
 * him an admin from the manage sheet his card's 管理 opens, then sends him out; the server keeps him out.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPushManageTest {
    /**
     * Collects frames from every socket opened through join, so the checks below match frames sent
     * to either one.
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
    public void hostManagesViewer() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        Store.Account samAccount = store.byMobile("13800000004");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = lily.id;
        cache.usernumber = lily.haoma;
        cache.nickname = lily.nickname();
        cache.token = store.issueToken(lily);
        Intent intent = new Intent().putExtra("ROOMNUMBER", lily.haoma).putExtra("TITLE", "Night songs")
                .putExtra("MODE2", 1);
        // Only create() runs; the later userInfo wait and the manual service start supply what
        // this test needs.
        AudioPushActivity host = Robolectric.buildActivity(AudioPushActivity.class, intent).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> host.userInfo != null);
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Store.Room room = store.roomOf(lily);
        await(() -> room.viewers.contains(lily.id));
        // The second account joins only after the host is in the room, so its join is to a room
        // the host is hosting.
        sam = join(store.issueToken(samAccount), lily.haoma);
        await(() -> room.viewers.contains(samAccount.id));

        host.showUserCard(samAccount.id, null, true);
        host.findViewById(R.id.tv_card_manage).performClick();
        // Makes the account an admin from the sheet the card's manage button opens; the check
        // below waits for an "addadmin" frame that names the account's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.setadminLL).performClick();
        await(() -> received.stream().anyMatch(f -> f.contains("\"addadmin\"") && f.contains(samAccount.id)));

        // The card and sheet are opened again because the admin step used up the previous dialog;
        // the kick goes through a new one.
        host.showUserCard(samAccount.id, null, true);
        host.findViewById(R.id.tv_card_manage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.kickLL).performClick();
        // Both must hold: a "kickout" frame reached the socket, and the Store no longer lists the
        // account among the room's viewers.
        await(() -> received.stream().anyMatch(f -> f.contains("\"kickout\"")) && !room.viewers.contains(samAccount.id));
    }

    /**
     * Only the room's host or an admin manages its users: Sam's kick of Lily is not acted on.
     */
    @Test
    public void viewerCannotKick() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        Store.Account tester = store.byMobile("13800000001");
        Store.Account samAccount = store.byMobile("13800000004");
        // The joining socket is stored in the field so tearDown closes it; the second socket is
        // local and closed at the end of the test.
        sam = join(store.issueToken(samAccount), lily.haoma);
        WebSocketClient other = join(store.issueToken(tester), lily.haoma);
        Store.Room room = store.roomOf(lily);
        // Waits only for the second joiner, which is the kick's target, to be listed in the room.
        await(() -> room.viewers.contains(tester.id));

        // The kick names its target by id in data.operateid and is sent by an account that is
        // neither host nor admin.
        sam.send("{\"type\":\"kickuser\",\"roomnumber\":\"" + lily.haoma + "\",\"data\":{\"operateid\":\""
                + tester.id + "\"}}");
        // A refused kick produces nothing to poll for, so the test waits a fixed 500 ms and then
        // checks that the target is still listed.
        Thread.sleep(500);
        assertTrue(room.viewers.contains(tester.id));
        other.close();
    }

    /**
     * Opens a WebSocket, sends the join frame once the handshake completes and appends every
     * received frame to received; connectBlocking waits for the handshake but its result is not
     * checked.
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
        client.connectBlocking();
        return client;
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 seconds, draining the main looper between checks,
     * then asserts the condition a last time.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
