/*
 * Drives the room user widgets. The first test starts StubServer and joins one seeded account to
 * another's room over a raw WebSocket. It waits until the Store lists that viewer, then points a
 * RoomUserListRL at the room number and expects refresh to load the viewer and removeUser to drop
 * it. The other two tests need no server: AdminUserRL must stay visible after a repeated show, and
 * AudioRoomUserListRL must build its single content child when slid before it was ever shown.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * The row of viewers in Lily's room: loaded from the server, and a viewer who leaves goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUserListRLTest {

    @Test
    public void viewersAreListedAndLeaveAgain() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        Store.Account sam = store.byMobile("13800000004");
        WebSocketClient samSocket = join(store.issueToken(sam), lily.haoma);
        // The list is loaded only after the server has the viewer in the room, so refresh cannot
        // run ahead of the join.
        waitFor(() -> store.roomOf(lily).viewers.contains(sam.id));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomUserListRL userList = new RoomUserListRL(activity);
        activity.setContentView(userList);
        userList.init();
        // The room number is set after init and before refresh, the order this test relies on.
        userList.setRoomNumber(lily.haoma);
        userList.refresh();
        waitFor(() -> ids(userList).contains(sam.id));

        // Removal is checked through getUsers and polled the same way as the load.
        userList.removeUser(sam.id);
        waitFor(() -> !ids(userList).contains(sam.id));
        userList.release();
        samSocket.close();
    }

    /**
     * Opening the admin list a second time while it is shown keeps it open.
     */
    @Test
    public void adminListShownTwiceStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdminUserRL adminList = new AdminUserRL(activity);

        adminList.show(true);
        adminList.show(true);

        assertEquals(View.VISIBLE, adminList.getVisibility());
        adminList.unregister();
    }

    /**
     * Sliding the online user panel before it was ever shown lays its content out.
     */
    @Test
    public void onlinePanelSlidBeforeFirstShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRoomUserListRL panel = new AudioRoomUserListRL(activity);

        panel.setSlideOffset(0);

        assertEquals(1, panel.getChildCount());
    }

    /**
     * Flattens the view's current users to their user ids so containment can be checked.
     */
    private static ArrayList<String> ids(RoomUserListRL userList) {
        ArrayList<String> ids = new ArrayList<>();
        for (RoomUser u : userList.getUsers()) {
            ids.add(u.userid);
        }
        return ids;
    }

    private static WebSocketClient join(String token, String roomNumber) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI("ws://live.example:19355")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // The join frame carries the room number and the viewer's token. It is sent from
                // onOpen, so it goes out only after the handshake.
                send("{\"type\":\"join\",\"roomnumber\":\"" + roomNumber + "\",\"token\":\"" + token + "\"}");
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking waits for the handshake; the caller then polls the Store for the join
        // rather than assuming it is done.
        client.connectBlocking();
        return client;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // 200 rounds of 25 ms give about five seconds before the final assertion decides.
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
