/*
 * Sends PK requests between RoomService instances on the StubServer's room websocket and checks
 * what reaches an anchor screen. connect() builds a service, binds an OtherAnchor screen, copies
 * the account's number, nickname, id and a freshly issued token into it, and opens the socket.
 * await then idles the main looper until a recorded field shows the pushed message. In the second
 * test the asked anchor has no connected service, so the asker's own screen records both the start
 * and the end.
 */
package com.bratetix.commonapp.module.room.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.server.RoomExtrasHandler;
import stub.server.Store;
import stub.server.StubServer;

/**
 * One anchor asks another, in another room, for a PK: the apply goes over the room websocket to
 * that anchor alone and reaches its room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PkApplyTest {

    /**
     * The other anchor's room screen; keeps the PK apply it is handed.
     */
    public static class OtherAnchor extends AnchorActivity {
        /**
         * Written by the handlers below and polled from the test thread by await.
         */
        PKApplyInfo apply;
        PKStartInfo start;
        PKEndInfo end;

        @Override
        public void handlePkApply(PKApplyInfo info) {
            // The base handling still runs before the apply is kept; the start and end handlers
            // skip super and only record.
            super.handlePkApply(info);
            apply = info;
        }

        @Override
        public void handlePkStart(PKStartInfo info) {
            start = info;
        }

        @Override
        public void handlePkEnd(PKEndInfo info) {
            end = info;
        }
    }

    @Test
    public void pkApplyReachesTheOtherAnchor() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account mia = Store.get().byMobile("13800000003");
        // The asker's service needs a bound screen too; its recorded fields go unused here.
        RoomService mine = connect(lily, new OtherAnchor());
        OtherAnchor other = new OtherAnchor();
        RoomService theirs = connect(mia, other);
        // Both sockets must be up before the apply, since it goes out on one and is routed to the
        // other.
        await(() -> mine.getConnectHelper().isConnected() && theirs.getConnectHelper().isConnected());

        // "5" is the asked PK time, in the same string form read back from apply.time.
        mine.applyPk(mia.haoma, "5", PKApplyInfo.PK_TYPE_NORMAL);

        await(() -> other.apply != null);
        assertEquals(lily.haoma, other.apply.from);
        assertEquals(mia.haoma, other.apply.to);
        assertEquals("5", other.apply.time);
        assertNotNull(other.apply.from_nickname);
    }

    /**
     * An anchor who is not in her room is answered for as her screen would, by accepting: the PK
     * starts in the asker's room for the time asked, then ends, a draw with no gifts.
     */
    @Test
    public void absentAnchorAcceptsAndThePkEnds() throws Exception {
        StubServer.start();
        // With pkMinuteSeconds at 1, the PK of time "2" asked below can end within await's roughly
        // five-second limit.
        RoomExtrasHandler.pkMinuteSeconds = 1;
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account sam = Store.get().byMobile("13800000004");
        OtherAnchor screen = new OtherAnchor();
        RoomService mine = connect(lily, screen);
        await(() -> mine.getConnectHelper().isConnected());

        mine.applyPk(sam.haoma, "2", PKApplyInfo.PK_TYPE_NORMAL);

        await(() -> screen.end != null);
        assertEquals(sam.haoma, screen.start.to);
        assertEquals("2", screen.start.time);
        // An empty winner is the draw expected when nobody sent gifts.
        assertEquals("", screen.end.winner);
    }

    /**
     * The screen is bound before connect, so messages that arrive while joining already have a
     * screen to reach.
     */
    private static RoomService connect(Store.Account anchor, AnchorActivity screen) {
        RoomService service = Robolectric.buildService(RoomService.class).create().get();
        service.bindActivity(screen);
        // As the push screen sets up its room (FullScreenPushActivity.initRoomInfo).
        service.setNickname(anchor.nickname());
        service.setHost(ApiUrl.wsHost);
        service.setRoomNumber(anchor.haoma);
        // A token issued by the store is what the server checks when this socket joins the room.
        service.setToken(Store.get().issueToken(anchor));
        service.setUserId(anchor.id);
        service.setUserNumber(anchor.haoma);
        service.connect();
        return service;
    }

    /**
     * Up to 200 rounds of 25 ms, about five seconds, running main-looper work each round; fails if
     * the condition never holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
