/*
 * Runs a viewer's room session and the music list against the StubServer room websocket. open()
 * fills UserCache and creates the Room screen, then replays the RoomService start it asked for. It
 * sets host, room and credentials on the singleton and connects. The Room subclass records
 * welcomes, chat, byes and kick-outs. A raw WebSocketClient from samJoins acts as a second viewer
 * and collects its frames. The music tests save a one-song list to MusicPlayCache and open
 * MusicPlayListActivity. They then lay out its RecyclerView by hand, click the first row and poll
 * RtcManager for the playing file. tearDown closes the socket and releases the service singleton.
 */
package com.bratetix.commonapp.module.room.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicPlayListActivity;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.RtcManager;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * A viewer's room session over the stand-in's room websocket: Tester watches Lily's room while
 * Sam, on another phone (a plain socket), is in it too.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomServiceTest {
    /**
     * The service and the raw socket both use this host, so they meet on the same server.
     */
    private static final String HOST = "ws://live.example:19355";

    /**
     * The room screen as RoomService sees it; keeps what reaches it.
     */
    public static class Room extends RoomActivity {
        final List<String> welcomed = new ArrayList<>();
        final List<String> chat = new ArrayList<>();
        final List<String> left = new ArrayList<>();
        KickOutInfo kickOut;

        @Override
        public void handleWelcome(WelcomInfo welcom) {
            // The base welcome handling still runs; only the nickname is kept for the checks.
            super.handleWelcome(welcom);
            welcomed.add(welcom.getUserinfo().getNickname());
        }

        @Override
        public void handlePublicMsg(PublicMsg publicMsg) {
            chat.add(publicMsg.getFromname() + ": " + publicMsg.getContent());
        }

        @Override
        public void handleBye(ByeInfo bye) {
            super.handleBye(bye);
            left.add(bye.getNickname());
        }

        @Override
        public void handleKickOut(KickOutInfo kickOutInfo) {
            kickOut = kickOutInfo;
            // The kick-out is recorded before the base handling, which the test then expects to
            // finish the screen.
            super.handleKickOut(kickOutInfo);
        }
    }

    /**
     * Copy-on-write because onMessage runs on the socket's own thread while await reads the list
     * on the test thread.
     */
    private final List<String> samReceived = new CopyOnWriteArrayList<>();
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
    public void enterRoomChatAndLeave() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account lily = store.byMobile("13800000002");
        Store.Account samAccount = store.byMobile("13800000004");
        Room room = open(tester, lily.haoma);
        RoomService service = RoomService.getInstance();

        // The account's own welcome comes first, showing the session has joined.
        await(() -> room.welcomed.contains("Tester"));

        // samJoins returns after the handshake, so the second viewer's arrival is confirmed by its
        // welcome.
        sam = samJoins(store.issueToken(samAccount), lily.haoma);
        await(() -> room.welcomed.contains("Sam"));

        // The message must reach the other socket and also show on the sender's own screen.
        service.sendPublicMsg(lily.id, "Lily", tester.id, "Tester", "hello", null, lily.haoma);
        await(() -> samReceived.stream().anyMatch(f -> f.contains("\"publicmsg\"") && f.contains("hello")));
        assertTrue(room.chat.contains("Tester: hello"));

        // A raw publicmsg frame with room number, sender id and name, as another phone would send
        // it.
        sam.send("{\"type\":\"publicmsg\",\"roomnumber\":\"" + lily.haoma
                + "\",\"data\":{\"fromid\":\"" + samAccount.id + "\",\"fromname\":\"Sam\",\"content\":\"hi\"}}");
        await(() -> room.chat.contains("Sam: hi"));

        // A leave frame should reach the screen as a bye carrying the leaver's nickname.
        sam.send("{\"type\":\"leave\"}");
        await(() -> room.left.contains("Sam"));

        // After disconnect nobody is left: the other viewer has already left and the anchor never
        // connected.
        service.disconnect();
        await(() -> !store.roomOf(lily).viewers.contains(tester.id));
        assertEquals(0, store.roomOf(lily).viewers.size());
    }

    /**
     * A room nobody has is refused with a kick-out; the screen shows it and closes.
     */
    @Test
    public void unknownRoomKicksOut() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        // "999999" is a room no account has; the server answers with a kick-out coded "404".
        Room room = open(tester, "999999");

        await(() -> room.kickOut != null);
        assertEquals("404", room.kickOut.getCode());
        // isFinishing shows the base kick-out handling closed the screen.
        assertTrue(room.isFinishing());
    }

    /**
     * The host picks a song in the music list while in the room: it plays into the room's RTC
     * session, and its row shows it playing.
     */
    @Test
    public void pickedSongPlaysIntoTheRoom() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        // The account opens its own room so a connected RoomService exists when the song is
        // picked.
        open(lily, lily.haoma);
        MusicPlayItem song = new MusicPlayItem();
        song.musicname = "Moonlight";
        song.file = "/sdcard/music/1.wav";
        ArrayList<MusicPlayItem> list = new ArrayList<>();
        list.add(song);
        // The list is saved before the playlist screen opens, so the screen shows this one song.
        MusicPlayCache.saveCache(App.getApp(), list);
        MusicPlayListActivity playList = Robolectric.buildActivity(MusicPlayListActivity.class).setup().get();
        RecyclerView rows = playList.findViewById(R.id.rv_list);
        // Robolectric does not lay views out by itself; measuring and laying out at 720×1280 binds
        // the rows so row 0 has a view holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Polls the RTC session's current music until it is this song's file.
        await(() -> song.file.equals(RtcManager.getInstance().getMusic()));
        // the row is drawn again with its playing mark
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        View mark = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_status);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    /**
     * A song picked with the mic shut is refused and not left marked playing: once the mic is
     * open, a tap on it in the list opened again plays it.
     */
    @Test
    public void songRefusedWithMicShutPlaysOnceMicOpens() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        open(lily, lily.haoma);
        // The mic is shut before the first tap so the pick is refused.
        RoomService.getInstance().setMicMuted(true);
        MusicPlayItem song = new MusicPlayItem();
        song.musicname = "Moonlight";
        song.file = "/sdcard/music/2.wav";
        ArrayList<MusicPlayItem> list = new ArrayList<>();
        list.add(song);
        MusicPlayCache.saveCache(App.getApp(), list);
        tapFirstSong();
        // Reading the cache back shows the refused song was not marked playing.
        assertFalse(MusicPlayCache.getCache(App.getApp()).get(0).isplaying);

        RoomService.getInstance().setMicMuted(false);
        // Each tap opens a fresh playlist screen, so it reads the cache as the refused tap left
        // it.
        tapFirstSong();
        await(() -> song.file.equals(RtcManager.getInstance().getMusic()));
    }

    /**
     * Builds a new playlist screen, lays out its list and clicks the first row, with the same
     * sizes as the test above.
     */
    private static void tapFirstSong() {
        MusicPlayListActivity playList = Robolectric.buildActivity(MusicPlayListActivity.class).setup().get();
        RecyclerView rows = playList.findViewById(R.id.rv_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /**
     * Logs the account in, opens the room screen, lets the system start the RoomService it asks
     * for, then connects as the viewer screens do.
     */
    private Room open(Store.Account account, String roomNumber) throws Exception {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);

        Intent intent = new Intent().putExtra("ROOMNUMBER", roomNumber);
        // Only create() runs; creating the screen is what records the service start read next.
        ActivityController<Room> controller = Robolectric.buildActivity(Room.class, intent).create();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // Building the service from the recorded intent and running startCommand replays the
        // system start; idling lets it register as the singleton.
        Robolectric.buildService(RoomService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        RoomService service = RoomService.getInstance();
        service.setHost(HOST);
        service.setRoomNumber(roomNumber);
        service.setToken(cache.token);
        service.setUserId(cache.userid);
        service.setUserNumber(cache.usernumber);
        service.setNickname(cache.nickname);
        service.connect();
        return controller.get();
    }

    /**
     * connectBlocking waits for the handshake only; the join is sent from onOpen, so callers await
     * the welcome before relying on it.
     */
    private WebSocketClient samJoins(String token, String roomNumber) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI(HOST)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send("{\"type\":\"join\",\"roomnumber\":\"" + roomNumber + "\",\"token\":\"" + token + "\"}");
            }

            @Override
            public void onMessage(String message) {
                samReceived.add(message);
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
