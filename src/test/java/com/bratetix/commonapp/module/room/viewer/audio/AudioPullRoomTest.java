/*
 * Drives the audio-room viewer screen end to end under Robolectric against the stub server.
 * enter() writes the viewer into the shared UserCache and opens the room entry. It then builds
 * AudioPullActivity from the intent the entry fires and runs the RoomService that screen asked
 * for. It returns once the store lists the viewer in the host's room. Each test then pokes the
 * screen's fields, views or handlers directly and checks views, RtcManager's private fields or the
 * store. await() polls by draining the main looper while other threads work, and idle() moves the
 * looper's clock forward for delayed posts.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;
import com.bratetix.rtcowt.RtcManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Tester listens in Mia's live voice room: the room's sound, the keyboard, the user panel, the
 * seat view of the plain type, the seat's music and volume, the host's settings and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPullRoomTest {
    /**
     * Second socket client, which a test opens to speak as the room's host; it is null unless a
     * test joined one, and tearDown closes it.
     */
    private WebSocketClient other;

    @After
    public void tearDown() {
        if (other != null) {
            other.close();
        }
        // RoomService is a process-wide singleton; releasing it after each test keeps one test's
        // connection and state from reaching the next test.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    /**
     * Off the seats the room is heard from its pull address; on a seat through RTC instead, in the
     * room's RTC session (Mia's room names it).
     */
    @Test
    public void listenerHearsRoomUntilSeated() throws Exception {
        AudioPullActivity room = enter();
        // The pull player is created and started only after room info and stream arrive on other
        // threads, so this polls instead of asserting at once.
        await(() -> room.mediaPlayer != null && playing(room));

        // Tapping the first seat takes the viewer onto the mic; the next two checks show that
        // linking stops the pull player at once.
        room.findViewById(R.id.user1).performClick();

        assertTrue(room.linkHelper.isLinking());
        assertFalse(playing(room));
        // The RTC room is named after the host account's number in the store; RtcManager's private
        // room field is read by reflection and polled, since the join finishes off the main
        // thread.
        String rtcRoom = Store.get().byMobile("13800000003").haoma;
        await(() -> rtcRoom.equals(ReflectionHelpers.getField(RtcManager.getInstance(), "room")));
    }

    @Test
    public void keyboardLiftsMessagesAndInput() throws Exception {
        AudioPullActivity room = enter();
        // The edit panel must be open first, so that it is the view the keyboard callback moves.
        room.editPanel.showEdit();

        // Calling the listener directly stands in for a real 600-pixel keyboard; the message
        // list's bottom margin should take exactly that height.
        room.keyboardPopup.listener.onKeyboardShown(600);

        View list = room.msgLayout.findViewById(R.id.rv_msg);
        assertEquals(600, ((FrameLayout.MarginLayoutParams) list.getLayoutParams()).bottomMargin);
        // Expected offset: up by the keyboard, then down by the message layout less the bottom
        // bar; with a 400 layout and a 100 bar, -600 + 400 - 100 = -300, and 0.5 allows for float
        // rounding.
        assertEquals(-600 + room.msgLayout.getViewHeight() - room.bottomView.getViewHeight(),
                room.editPanel.getTranslationY(), 0.5f);
        room.keyboardPopup.listener.onKeyboardHidden();
        // Hiding the keyboard must put the panel back at its resting place.
        assertEquals(0f, room.editPanel.getTranslationY(), 0.01f);
    }

    /**
     * With no keyboard up the messages keep their place above the bottom bar: the screen height
     * that KeyboardPopup measures the keyboard against is known from the start.
     */
    @Test
    public void messagesKeepPlaceWithoutKeyboard() throws Exception {
        AudioPullActivity room = enter();
        // the layout pass the keyboard watcher hears while no keyboard is up
        room.keyboardPopup.onGlobalLayout();

        View list = room.msgLayout.findViewById(R.id.rv_msg);
        // A zero margin shows that a layout pass with no keyboard up is not mistaken for a
        // keyboard.
        assertEquals(0, ((FrameLayout.MarginLayoutParams) list.getLayoutParams()).bottomMargin);
    }

    /**
     * The room number opens the room's users; a user tapped there gets the card, and the panel
     * closes with the seats back.
     */
    @Test
    public void onlineUserOpensCardAndClosesPanel() throws Exception {
        AudioPullActivity room = enter();
        // The room-number text opens the online-user panel; the 200 ms idle lets its show
        // animation and posts run.
        room.findViewById(R.id.tv_audio_number).performClick();
        idle(200);
        assertTrue(room.onlineUserPanel.isShowing());

        // The panel's listener is private and is read by reflection; onTitleChanged is handed a
        // user id, which the screen answers with that user's card.
        RoomUserListener listener = ReflectionHelpers.getField(room.onlineUserPanel, "listener");
        listener.onTitleChanged(Store.get().byMobile("13800000004").id);
        idle(300);

        assertEquals(View.VISIBLE, room.findViewById(R.id.userCardRL).getVisibility());
        assertFalse(room.onlineUserPanel.isShowing());
        // The seats' container is visible again once the panel has closed.
        assertEquals(View.VISIBLE, ((View) room.audioUserView.getParent()).getVisibility());
    }

    /**
     * Switched to the plain type, the seats show in the seat view; its host seat gives the host's
     * card and its seat count the number line.
     */
    @Test
    public void plainTypeSeatViewShowsHostCard() throws Exception {
        AudioPullActivity room = enter();
        VoiceTypeInfo type = new VoiceTypeInfo();
        type.type = "normal";
        // A "normal" voice type swaps in the seat view; the other seat view goes INVISIBLE, not
        // GONE, so it keeps its space in the layout.
        room.handleVoiceType(type);
        assertEquals(View.VISIBLE, room.seatView.getVisibility());
        assertEquals(View.INVISIBLE, room.audioUserView.getVisibility());

        // The seat frames are private and read by reflection; index 0 is the host seat whose click
        // should open the card.
        FrameLayout[] seats = ReflectionHelpers.getField(room.seatView, "seats");
        seats[0].performClick();

        assertEquals(View.VISIBLE, room.findViewById(R.id.userCardRL).getVisibility());
        // The number line must contain the on-link text formatted with 0, as nobody is seated in
        // the plain view.
        assertTrue(((TextView) room.findViewById(R.id.tv_audio_number)).getText().toString()
                .contains(room.getString(R.string.audioroom_txt_onlink, 0)));
    }

    /**
     * Music from the seat: its time shows while the RTC client plays it, and goes at its end.
     */
    @Test
    public void musicEndFromRtcClient() throws Exception {
        AudioPullActivity room = enter();
        // The viewer takes a seat first so that the music start has an RTC client to play through.
        room.findViewById(R.id.user1).performClick();
        MusicControlData start = new MusicControlData();
        start.type = MusicControlData.TYPE_START;
        // The start is posted on the default EventBus, and the room hands it to the RTC client,
        // whose observer should then report music playing.
        EventBus.getDefault().post(start);
        OWTClientObserver observer = ReflectionHelpers.getField(RtcManager.getInstance(), "observer");
        assertTrue(observer.isMusicPlaying());

        // Progress of 75 shows as 01:15, because 75 = 1 × 60 + 15; the value is read as seconds
        // and shown as mm:ss.
        observer.onMusicProgress(75);
        TextView time = room.findViewById(R.id.tv_audio_music_time);
        assertEquals("01:15", time.getText().toString());
        OwtMusicStatus end = new OwtMusicStatus();
        end.status = 2;
        // The status change is fed straight to the observer as the RTC client would report it; the
        // time view should then be GONE and playing should be false.
        observer.onMusicStatusChanged(end);

        assertEquals(View.GONE, time.getVisibility());
        assertFalse(observer.isMusicPlaying());
    }

    @Test
    public void systemVolumeReachesSeatVoice() throws Exception {
        AudioPullActivity room = enter();
        // The viewer is seated so that the volume reaches the seat's audio publisher.
        room.findViewById(R.id.user1).performClick();
        AudioManager audio = (AudioManager) room.getSystemService(Context.AUDIO_SERVICE);
        // Half the maximum with integer division; a maximum of 15 sets the stream to 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);

        // The screen watches Settings.System for changes, so notifying that URI makes it read the
        // stream volume again; 50 ms of idle lets the callback run.
        room.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        idle(50);

        // Expected value is the integer half over the maximum, such as 7 / 15 ≈ 0.467 and not 0.5,
        // which is why the division is done before the cast.
        float expected = (float) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2)
                / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(expected, room.audioPublisher.volume, 0.001f);
    }

    /**
     * Mia renames her room: the room's info is loaded again and the new title shows.
     */
    @Test
    public void roomSettingReloadsTitle() throws Exception {
        AudioPullActivity room = enter();
        Store store = Store.get();
        Store.Account mia = store.byMobile("13800000003");
        // The title is changed in the store first, so that the room info the screen reloads
        // carries the new title.
        store.roomOf(mia).title = "Night songs";
        // Joins as the host with the host's own token; join returns only once the server has
        // welcomed this client.
        other = join(store.issueToken(mia), mia.haoma);

        // The roomsetting message travels through the server to the viewer's socket and then to
        // the screen, so the title is polled.
        other.send("{\"type\":\"roomsetting\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"showtitle\":\"Night songs\"}}");

        TextView title = room.findViewById(R.id.tv_audio_title);
        await(() -> "Night songs".equals(title.getText().toString()));
    }

    /**
     * The host left: the screen closes when the countdown ends, unless the host is back before.
     */
    @Test
    public void hostLeftClosesUnlessBack() throws Exception {
        AudioPullActivity room = enter();
        ByeInfo bye = new ByeInfo();
        bye.setUsernumber(room.roomNumber);
        // The host's bye starts the close countdown; a welcome with the host's user id and number
        // before it runs out must cancel it.
        room.handleBye(bye);
        WelcomInfo welcome = new Gson().fromJson("{\"userinfo\":{\"userid\":\"" + room.roomInfo.userid
                + "\",\"usernumber\":\"" + room.roomNumber + "\"}}", WelcomInfo.class);
        room.handleWelcome(welcome);
        // Advancing one second past the countdown makes sure any pending close would already have
        // run.
        idle(AudioPullActivity.CLOSE_COUNTDOWN + 1000);
        assertFalse(room.isFinishing());

        // A second bye with no welcome after it must let the countdown finish the screen.
        room.handleBye(bye);
        idle(AudioPullActivity.CLOSE_COUNTDOWN + 1000);
        assertTrue(room.isFinishing());
    }

    /**
     * The host left: the leave picture covers the room, and its leave closes the screen.
     */
    @Test
    public void hostLeftShowsLeavePicture() throws Exception {
        AudioPullActivity room = enter();
        ByeInfo bye = new ByeInfo();
        bye.setUsernumber(room.roomNumber);
        room.handleBye(bye);
        View closeView = room.findViewById(R.id.roomCloseView);
        // The close view is shown through a post, so its visibility is polled.
        await(() -> closeView.getVisibility() == View.VISIBLE);

        // The leave button inside the close view finishes the screen at once.
        closeView.findViewById(R.id.tv_leave).performClick();
        assertTrue(room.isFinishing());
    }

    private static boolean playing(AudioPullActivity room) {
        // The player's playing flag is private and is read by reflection.
        return ReflectionHelpers.<Boolean>getField(room.mediaPlayer, "playing");
    }

    /**
     * Tester goes through the room entry to Mia's voice room, with the RoomService it asks for.
     */
    private AudioPullActivity enter() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account account = store.byMobile("13800000001");
        String roomNumber = store.byMobile("13800000003").haoma;
        // The viewer is written straight into the shared cache that the room screens read, with a
        // token the store issues so that the server accepts it.
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = store.issueToken(account);
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions up front lets the entry skip its permission prompt and go
        // straight on to the room.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        ActivityController<WatchLiveActivity> entryController = Robolectric.buildActivity(WatchLiveActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber));
        // the manifest gives the entry a translucent framework theme, which an AppCompat screen refuses
        entryController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // create() starts the entry, which loads room info on a background thread before it starts
        // the room screen; the test waits for that started intent.
        WatchLiveActivity entry = entryController.create().get();
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent intent = shadowOf(entry).getNextStartedActivity();

        // visible() attaches the views to a window, which the keyboard and layout checks need.
        AudioPullActivity room = Robolectric.buildActivity(AudioPullActivity.class, intent).create().visible().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> room.user != null);
        // Robolectric never runs a started service by itself, so the intent the screen passed to
        // startService is taken from the shadow application and run by hand.
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Entry is complete only when the store lists the viewer in the host's room, which shows
        // the socket join reached the server.
        await(() -> store.roomOf(store.byNumber(roomNumber)).viewers.contains(account.id));
        return room;
    }

    /**
     * Opens another socket connection as the given user and returns only once it is connected and
     * welcomed.
     */
    private WebSocketClient join(String token, String roomNumber) throws Exception {
        // A one-element array lets the anonymous client set the flag from its socket thread while
        // await reads it.
        boolean[] welcomed = new boolean[1];
        WebSocketClient client = new WebSocketClient(new URI("ws://live.example:19355")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // The join goes out as soon as the socket opens, carrying the room number and
                // token.
                send("{\"type\":\"join\",\"roomnumber\":\"" + roomNumber + "\",\"token\":\"" + token + "\"}");
            }

            @Override
            public void onMessage(String message) {
                // OR keeps the flag set, so a later message without a welcome cannot clear it.
                welcomed[0] |= message.contains("\"welcome\"");
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking waits only for the handshake; the welcome still has to be polled.
        client.connectBlocking();
        await(() -> welcomed[0]);
        return client;
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward, running every delayed task due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds; each round runs the main-looper posts from
        // other threads and then sleeps so those threads can progress.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checking once more makes a timeout fail the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
