/*
 * Runs room extras between anchors' RoomService instances and extra viewer sockets, all on the
 * StubServer's room websocket. setUp starts the server and registers this test on EventBus for
 * RoomWanListStatus. connect() builds a service per account and waits until the account is out of
 * the room. It then connects and waits until the server lists the account as a viewer. phone()
 * opens a raw WebSocketClient that joins with a token and stores every frame in received. Tests
 * drive service calls or raw frames, and await polls the screens' fields, the store's balances or
 * the received frames. tearDown closes phones and disconnects services so no account stays in a
 * room.
 */
package com.bratetix.commonapp.module.room.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.extra.wan.RoomWanListStatus;
import com.bratetix.commonapp.module.room.extra.wan.WanController;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.WanApplyInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.RoomExtrasHandler;
import stub.server.Store;
import stub.server.StubServer;

/**
 * The room extras an anchor runs over the room websocket: a wan request, a marry round and a
 * team PK between two rooms. Viewers are other phones (plain sockets).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomExtrasTest {

    /**
     * A plain router screen, used only to host WanController.editWan and RoomController.
     */
    public static class Host extends BaseRouterActivity {
    }

    /**
     * An anchor's room screen; keeps what reaches it.
     */
    public static class Anchor extends AnchorActivity {
        /**
         * Volatile because the handlers write these while the test thread polls them in await.
         */
        volatile WanApplyInfo wanApply;
        volatile MarryLoveResultInfo marryResult;
        volatile TeamPkStartInfo pkStart;
        volatile TeamPKValueInfo pkValue;
        volatile TeamPKEndInfo pkEnd;
        volatile TeamPkTeamNumInfo teamNum;

        @Override
        public void handleWanApply(WanApplyInfo info) {
            wanApply = info;
        }

        @Override
        public void handleMarryLoveResult(MarryLoveResultInfo info) {
            marryResult = info;
        }

        @Override
        public void handleTeamPkStart(TeamPkStartInfo info) {
            pkStart = info;
        }

        @Override
        public void handleTeamPkValue(TeamPKValueInfo info) {
            pkValue = info;
        }

        @Override
        public void handleTeamPkEnd(TeamPKEndInfo info) {
            pkEnd = info;
        }

        @Override
        public void handleTeamPkTeamNum(TeamPkTeamNumInfo info) {
            teamNum = info;
        }
    }

    /**
     * A viewer's room screen; keeps the team it is told.
     */
    public static class Viewer extends ViewerActivity {
        volatile TeamPkTeamMineInfo teamMine;

        @Override
        public void handleTeamPkTeamMine(TeamPkTeamMineInfo info) {
            teamMine = info;
        }
    }

    private final List<WebSocketClient> phones = new ArrayList<>();
    /**
     * Static because the static connect() adds to it; tearDown empties it after disconnecting each
     * service.
     */
    private static final List<RoomService> services = new ArrayList<>();
    /**
     * One list for every phone's frames; copy-on-write because socket threads add to it while
     * await reads it.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Set through the EventBus subscription below and read by await on the test thread.
     */
    private volatile RoomWanListStatus roomWans;

    @Subscribe
    public void onRoomWans(RoomWanListStatus status) {
        roomWans = status;
    }

    @Before
    public void setUp() {
        StubServer.start();
        // Registration ties onRoomWans to this test instance; tearDown unregisters it so later
        // instances are not shadowed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (WebSocketClient phone : phones) {
            phone.close();
        }
        // An account still in a room from an earlier test would let connect() return before its
        // new socket has joined.
        for (RoomService service : services) {
            service.disconnect();
        }
        services.clear();
    }

    /**
     * A viewer pays for the anchor's item; the anchor is asked, refuses, and the viewer is told and
     * paid back.
     */
    @Test
    public void wanApplyIsPaidAndRefunded() throws Exception {
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account tester = Store.get().byMobile("13800000001");
        // The HTTP token is the anchor's, so editWan and loadRoomWan act as that account.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(lily));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WanController wans = new WanController(RuntimeEnvironment.getApplication());
        // "30" is the item's price, checked below as the drop in the payer's balance.
        wans.editWan(host, "Dance", "A short dance", "30", "");
        // The toast is the only sign the edit request has finished before the list is loaded.
        await(() -> ShadowToast.shownToastCount() > 0);
        wans.loadRoomWan(lily.haoma);
        await(() -> roomWans != null && roomWans.list != null && !roomWans.list.isEmpty());
        // The newest item is taken to be last in the list.
        WanItem item = roomWans.list.get(roomWans.list.size() - 1);
        Anchor screen = new Anchor();
        RoomService service = connect(lily, screen);
        // The payer's balance is read before paying so the 30 deducted and the refund can be
        // checked exactly.
        long balance = tester.balance;

        // The viewer pays with a wanapply frame carrying the item id; the server deducts 30 and
        // passes the apply to the anchor.
        phone(tester, lily.haoma).send("{\"type\":\"wanapply\",\"data\":{\"wanid\":\"" + item.id + "\"}}");

        await(() -> screen.wanApply != null);
        assertEquals("Dance", screen.wanApply.getTitle());
        assertEquals(balance - 30, tester.balance);
        // Refusing sends a wanrefuse to the payer's socket, and the balance returns to what it was
        // before paying.
        service.answerWan(tester.id, false);
        await(() -> received.stream().anyMatch(frame -> frame.contains("\"wanrefuse\"")));
        assertEquals(balance, tester.balance);
    }

    /**
     * Two viewers who pick each other in the anchor's marry round are paired when it stops.
     */
    @Test
    public void marryRoundPairsMutualPicks() throws Exception {
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account sam = Store.get().byMobile("13800000004");
        Anchor screen = new Anchor();
        RoomService service = connect(lily, screen);
        // The pause gives startMarry time to reach the server before the first pick arrives on
        // another socket.
        service.startMarry();
        pause();

        // Each viewer names the other as target, making the picks mutual.
        phone(tester, lily.haoma).send("{\"type\":\"marrytarget\",\"data\":{\"targetid\":\"" + sam.id + "\"}}");
        pause();
        phone(sam, lily.haoma).send("{\"type\":\"marrytarget\",\"data\":{\"targetid\":\"" + tester.id + "\"}}");
        pause();
        // Ending the round makes the server pair mutual picks and report them to the anchor.
        service.sendMarryEnd();

        await(() -> screen.marryResult != null);
        assertEquals(1, screen.marryResult.lovers.size());
        // The pair is expected with the first picker as userA and the second as userB.
        assertEquals(tester.id, screen.marryResult.lovers.get(0).userA.userid);
        assertEquals(sam.id, screen.marryResult.lovers.get(0).userB.userid);
    }

    /**
     * Two anchors start a team PK; a gift to one of them raises that room's value, which wins.
     */
    @Test
    public void teamPkCountsGiftsAndNamesTheWinner() throws Exception {
        // A six-second PK leaves room inside await's ten-second limit for the gift and the final
        // pkEnd.
        RoomExtrasHandler.teamPkSeconds = 6;
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account mia = Store.get().byMobile("13800000003");
        Store.Account tester = Store.get().byMobile("13800000001");
        Anchor lilyScreen = new Anchor();
        Anchor miaScreen = new Anchor();
        RoomService lilyRoom = connect(lily, lilyScreen);
        RoomService miaRoom = connect(mia, miaScreen);
        // The first room to start is expected on the left; the pause lets its start reach the
        // server first.
        lilyRoom.startTeamPk();
        pause();
        miaRoom.startTeamPk();
        await(() -> lilyScreen.pkStart != null && miaScreen.pkStart != null);
        assertEquals(lily.haoma, lilyScreen.pkStart.left_roomnumber);
        assertEquals(mia.haoma, miaScreen.pkStart.right_roomnumber);

        // The HTTP token now belongs to the viewer, so the gift below is charged to that account.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(tester));
        Store.Gift gift = Store.get().gifts.get(0);
        // Two of the first gift go to the left anchor, so the left value becomes price × 2, e.g.
        // 10 × 2 = "20".
        new RoomController(Robolectric.buildActivity(Host.class).setup().get()).sendGift(lily.id, gift.id, "2");

        await(() -> miaScreen.pkValue != null);
        assertEquals(String.valueOf(gift.price * 2), miaScreen.pkValue.valueleft);
        assertEquals("0", miaScreen.pkValue.valueright);
        // The sender of the only gift is expected as the MVP.
        assertEquals(tester.id, miaScreen.pkValue.mvpuserid);
        await(() -> lilyScreen.pkEnd != null && miaScreen.pkEnd != null);
        // The left room, with value price × 2 against "0", is expected to win.
        assertEquals(TeamPKEndInfo.WIN_LEFT, miaScreen.pkEnd.winner);
        assertTrue(lilyScreen.pkEnd.win_userids.contains(lily.id));
    }

    /**
     * A viewer who comes into a room while its team PK runs is told its team; both rooms are told
     * the new member count.
     */
    @Test
    public void teamPkTellsNewcomerItsTeam() throws Exception {
        // As in the previous test, six seconds lets the PK finish within the final await.
        RoomExtrasHandler.teamPkSeconds = 6;
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account mia = Store.get().byMobile("13800000003");
        Store.Account tester = Store.get().byMobile("13800000001");
        Anchor lilyScreen = new Anchor();
        Anchor miaScreen = new Anchor();
        connect(lily, lilyScreen).startTeamPk();
        pause();
        connect(mia, miaScreen).startTeamPk();
        await(() -> miaScreen.pkStart != null);

        Viewer viewer = new Viewer();
        // The viewer joins the left anchor's room while the PK runs, so it belongs on the left
        // team.
        connect(tester, lily.haoma, viewer);

        await(() -> viewer.teamMine != null);
        // The left count is taken from the server's own viewer set after the join; leftnum must
        // match it.
        String left = String.valueOf(Store.get().roomOf(lily).viewers.size());
        assertEquals(TeamPkTeamMineInfo.TEAM_LEFT, viewer.teamMine.selfteam);
        assertEquals(left, viewer.teamMine.leftnum);
        // The count sent to the other room can arrive after the newcomer's own message, so it is
        // awaited until it matches.
        await(() -> miaScreen.teamNum != null && left.equals(miaScreen.teamNum.leftnum));
        assertEquals(viewer.teamMine.rightnum, miaScreen.teamNum.rightnum);
        await(() -> miaScreen.pkEnd != null);
    }

    private static RoomService connect(Store.Account anchor, AnchorActivity screen) throws InterruptedException {
        return connect(anchor, anchor.haoma, screen);
    }

    /**
     * The screen is bound and the credentials set before connect, as in PkApplyTest's connect.
     */
    private static RoomService connect(Store.Account account, String roomNumber, RoomActivity screen)
            throws InterruptedException {
        RoomService service = Robolectric.buildService(RoomService.class).create().get();
        service.bindActivity(screen);
        // As the push screen sets up its room (FullScreenPushActivity.initRoomInfo).
        service.setNickname(account.nickname());
        service.setHost(ApiUrl.wsHost);
        service.setRoomNumber(roomNumber);
        service.setToken(Store.get().issueToken(account));
        service.setUserId(account.id);
        service.setUserNumber(account.haoma);
        // Waiting for any earlier membership to clear means the check after connect sees this
        // socket's join, not a stale one.
        await(() -> !Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        service.connect();
        services.add(service);
        // Returns only once the socket is open and the server lists the account in the room.
        await(() -> service.getConnectHelper().isConnected()
                && Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        return service;
    }

    /**
     * Another phone in the room: a plain socket that joins with the account's token.
     */
    private WebSocketClient phone(Store.Account account, String roomNumber) throws Exception {
        String token = Store.get().issueToken(account);
        WebSocketClient client = new WebSocketClient(new URI(ApiUrl.wsHost)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // The join frame goes out as soon as the socket opens; the server then lists the
                // account, which the await below waits for.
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
        // connectBlocking returns after the handshake; the join may still be in flight, hence the
        // await.
        client.connectBlocking();
        phones.add(client);
        await(() -> Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        return client;
    }

    /**
     * Lets a frame sent from one socket reach the server before one from another socket.
     */
    private static void pause() throws InterruptedException {
        // Twelve rounds of 25 ms, about 300 ms, running main-looper work each round.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds; fails if the condition never holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
