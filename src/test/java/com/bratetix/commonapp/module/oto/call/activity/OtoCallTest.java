/*
 * Drives one-to-one calls end to end against an in-process stub server. The app side runs through
 * real activities and RoomService under Robolectric, while the other phone is a WebSocketClient
 * joined to the same room that records every frame it gets. Each test starts the stub server, puts
 * an account into UserCache with a Store-issued token, opens a call screen and then runs the
 * service that screen asked for. Server answers arrive on other threads, so checks poll through
 * await. The fields other and received belong to the running test, and tearDown closes the socket
 * and releases the service.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.firebasepush.MyFirebasePushService;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.CallHandler;
import stub.server.Store;
import stub.server.StubServer;

/**
 * One-to-one calls between the app and another phone (plain HTTP and a plain socket): Tester
 * calls Mia, and Sam calls Tester, who is rung by the push and answers; in the call Tester sends
 * gifts and red packs and opens Sam's.
 */
@RunWith(RobolectricTestRunner.class)
public class OtoCallTest {
    /**
     * Address of the stub server's room socket; the HTTP requests in this class go to the same
     * host name without this port.
     */
    private static final String HOST = "ws://live.example:19355";

    /**
     * Holds every text frame the other phone receives, in arrival order. It is copy-on-write
     * because the socket thread adds to it while await streams over it on the test thread.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Set by join, used by tests to send frames as the other phone, and closed in tearDown.
     */
    private WebSocketClient other;

    @After
    public void tearDown() {
        if (other != null) {
            other.close();
        }
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void placeCallAndCalleeAnswers() throws Exception {
        // Every test starts the stub server first; the Store it serves supplies the accounts,
        // looked up by mobile number.
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account mia = store.byMobile("13800000003");
        logIn(tester);
        Intent intent = new Intent().putExtra("USERID", mia.id);
        OtoCallActivity call = Robolectric.buildActivity(OtoCallActivity.class, intent).create().get();
        // Building the screen only queues a start request for RoomService; startService runs it,
        // after which Tester should appear among the viewers of Mia's room.
        startService();

        await(() -> store.roomOf(mia).viewers.contains(tester.id));
        // Exactly one push reached Mia, and the server holds the call, keyed by Mia's haoma, in
        // the "calling" state.
        assertEquals(1, CallHandler.pushesTo(mia.id).size());
        assertEquals("calling", CallHandler.callOf(mia.haoma).state);

        // Mia joins her own room with her own token and sends otostart; the caller's screen should
        // then set callConnected.
        other = join(store.issueToken(mia), mia.haoma);
        other.send("{\"type\":\"otostart\",\"roomnumber\":\"" + mia.haoma + "\",\"data\":{\"userid\":\"" + mia.id + "\"}}");
        await(() -> call.callConnected);
    }

    /**
     * Tester hangs up before the server's answer to the call comes: the callee's ringing is ended.
     */
    @Test
    public void hangUpBeforeAnswerEndsTheCall() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        // A new account made for this test, so any call state found under its haoma comes from
        // this test's call.
        Store.Account callee = store.addAccount("13900001301", "123456", "Callee", "2");
        logIn(tester);
        Intent intent = new Intent().putExtra("USERID", callee.id);
        OtoCallActivity call = Robolectric.buildActivity(OtoCallActivity.class, intent).create().get();
        startService();

        // Hangs up right after the service starts, without waiting for the server's answer to the
        // call request.
        call.hangUp();

        // callOf returns null until the server has recorded the call, hence the null check before
        // state is read.
        await(() -> CallHandler.callOf(callee.haoma) != null && "ended".equals(CallHandler.callOf(callee.haoma).state));
    }

    @Test
    public void pushRingsAndAnswerConnects() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        // Sam calls Tester and Tester answers; the helper leaves other joined as Sam in Tester's
        // room.
        OtoReceiveActivity receive = answerCallFrom(store.byMobile("13800000004"), tester);

        // The otostart frame must reach Sam's socket and the server must mark the call connected
        // before the screen's flag is checked.
        await(() -> received.stream().anyMatch(f -> f.contains("\"otostart\"")));
        await(() -> "connected".equals(CallHandler.callOf(tester.haoma).state));
        assertTrue(receive.callConnected);
    }

    /**
     * In the call, Tester sends Sam a gift from the call screen's gift panel: it costs Tester its price.
     */
    @Test
    public void giftInCallLowersBalance() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account sam = store.byMobile("13800000004");
        // Read before the call is answered; the test only needs the balance to be lower
        // afterwards.
        long before = tester.balance;
        OtoReceiveActivity receive = answerCallFrom(sam, tester);
        // Opens the gift panel; its list is filled from the server, so items are awaited before
        // the list is laid out.
        receive.findViewById(R.id.tv_oto_gift).performClick();
        RecyclerView list = receive.findViewById(R.id.rv_gift);
        await(() -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand so that getChildAt(0) returns a view for the
        // first gift, which is then selected.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.getChildAt(0).performClick();

        receive.findViewById(R.id.tv_gift_send).performClick();

        // An sgg frame addressed to Sam's id, seen by Sam's socket, shows the gift went out
        // through the room; the balance is checked only after that.
        await(() -> received.stream().anyMatch(f -> f.contains("\"sgg\"") && f.contains("\"toid\":\"" + sam.id + "\"")));
        assertTrue(tester.balance < before);
    }

    /**
     * Tester sends a red pack from the call screen's 红包 form: it costs Tester its total, which his
     * gift panel shows, and shows to the call's room.
     */
    @Test
    public void redPackSentFromCall() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        OtoReceiveActivity receive = answerCallFrom(store.byMobile("13800000004"), tester);
        // Taken after the call is answered, so only the pack's cost separates it from the later
        // balance.
        long before = tester.balance;

        // The form is filled with a total of 100 in one share, which is why the expected balance
        // is before minus 100.
        receive.findViewById(R.id.tv_oto_redpack).performClick();
        ((EditText) receive.findViewById(R.id.et_total)).setText("100");
        ((EditText) receive.findViewById(R.id.et_count)).setText("1");
        receive.findViewById(R.id.tv_confirm).performClick();

        // The hbf frame reaching Sam's socket shows the pack was shown to the call's room.
        await(() -> received.stream().anyMatch(f -> f.contains("\"hbf\"")));
        assertEquals(before - 100, tester.balance);
        // the gift panel shows what the pack left, once the call has the pack
        await(() -> ((ViewGroup) receive.findViewById(R.id.redpackFL)).getChildCount() == 1);
        // The panel's balance text must start with the new amount; for example, 500 before gives a
        // text starting with 400.
        receive.findViewById(R.id.tv_oto_gift).performClick();
        assertTrue(((TextView) receive.findViewById(R.id.tv_gift_balance)).getText().toString().startsWith(before - 100 + ""));
    }

    /**
     * Sam sends a red pack in the call: it shows on Tester's call screen, and opening it gives
     * Tester its share, shown in the share dialog and on the gift panel.
     */
    @Test
    public void redPackInCallOpens() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account sam = store.byMobile("13800000004");
        OtoReceiveActivity receive = answerCallFrom(sam, tester);
        long before = tester.balance;
        // the balance his login gave
        receive.selfInfo.balance = String.valueOf(before);
        // Sam has what his pack takes (the stand-in plays him elsewhere, paying from his balance)
        sam.balance = 100;

        // Sam's socket sends sendredpack into Tester's room: a total of 100 in one share, with
        // isService false.
        other.send("{\"type\":\"sendredpack\",\"roomnumber\":\"" + tester.haoma
                + "\",\"data\":{\"total\":\"100\",\"count\":\"1\",\"isService\":false,\"word\":\"hi\"}}");
        ViewGroup packs = receive.findViewById(R.id.redpackFL);
        // The pack view is added to redpackFL when the room relays it, and it is awaited so the
        // open button exists before it is clicked.
        await(() -> packs.getChildCount() == 1);
        packs.getChildAt(0).findViewById(R.id.tv_open).performClick();
        // the pack shakes for a second before it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With one share, Tester's share is the whole 100.
        await(() -> tester.balance == before + 100);
        // The share dialog must be the latest dialog, an HbqDialog, and be showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof HbqDialog && ShadowDialog.getLatestDialog().isShowing());
        receive.findViewById(R.id.tv_oto_gift).performClick();
        assertTrue(((TextView) receive.findViewById(R.id.tv_gift_balance)).getText().toString().startsWith(before + 100 + ""));
    }

    /**
     * Sam sends a red pack to every room: in the call it counts down, then opening it gives Tester
     * its share.
     */
    @Test
    public void serviceRedPackInCallOpens() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account sam = store.byMobile("13800000004");
        OtoReceiveActivity receive = answerCallFrom(sam, tester);
        long before = tester.balance;
        // Sam has what his pack and its 全服红包 fee take (the stand-in plays him elsewhere, paying
        // from his balance)
        sam.balance = 200;

        other.send("{\"type\":\"sendredpack\",\"roomnumber\":\"" + tester.haoma
                + "\",\"data\":{\"total\":\"100\",\"count\":\"1\",\"isService\":true,\"word\":\"hi\"}}");
        // A pack with isService true lands in serviceredpackFL rather than redpackFL.
        ViewGroup packs = receive.findViewById(R.id.serviceredpackFL);
        await(() -> packs.getChildCount() == 1);
        // the stand-in's countdown is 10 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After the countdown the open button is clicked, and a further second of idling covers
        // the same delay before opening as in redPackInCallOpens.
        packs.getChildAt(0).findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Tester, holding the only share, gets the pack's full 100.
        await(() -> tester.balance == before + 100);
    }

    /**
     * The caller calls the callee (logged in here), whose push opens the call screen; the callee answers.
     */
    private OtoReceiveActivity answerCallFrom(Store.Account caller, Store.Account callee) throws Exception {
        Store store = Store.get();
        logIn(callee);
        // The caller never logs into the app; its token comes straight from the Store, while the
        // app holds only the callee's session.
        String callerToken = store.issueToken(caller);
        // Places the call as the caller over plain HTTP; the stub server then records a push for
        // the callee.
        httpGet("http://live.example/v4/onetoone/call?touserid=" + callee.id + "&token=" + callerToken);
        // The caller's socket joins the room keyed by the callee's haoma, so frames the app sends
        // in the call reach received.
        other = join(callerToken, callee.haoma);

        // The first push to the callee is replayed into MyFirebasePushService with its type and
        // extra, and its start command is run.
        CallHandler.Push push = CallHandler.pushesTo(callee.id).get(0);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MyFirebasePushService.class,
                new Intent().putExtra("type", push.type).putExtra("extra", push.extra)).create().startCommand(0, 1);
        // Handling the push starts PlayLiveActivity. That same intent builds it, with camera and
        // audio granted beforehand, so it can go on to start the ring screen.
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), entry.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PlayLiveActivity playLive = Robolectric.buildActivity(PlayLiveActivity.class, entry).create().get();
        // PlayLiveActivity starts OtoReceiveActivity later, so the test polls with peek before
        // taking the intent.
        await(() -> shadowOf(playLive).peekNextStartedActivity() != null);
        Intent ring = shadowOf(playLive).getNextStartedActivity();
        assertEquals(OtoReceiveActivity.class.getName(), ring.getComponent().getClassName());
        // setup() takes the ring screen through its whole start-up, unlike the caller's screen,
        // which is only created.
        OtoReceiveActivity receive = Robolectric.buildActivity(OtoReceiveActivity.class, ring).setup().get();
        startService();
        // The callee must be among its own room's viewers before iv_jietong is clicked.
        await(() -> store.roomOf(callee).viewers.contains(callee.id));

        receive.findViewById(R.id.iv_jietong).performClick();
        return receive;
    }

    /**
     * Writes straight into the UserCache singleton's current cache object with a fresh token from
     * the Store; each call overwrites the previous login.
     */
    private static void logIn(Store.Account account) {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
    }

    /**
     * The system starts the RoomService the screen asked for.
     */
    private static void startService() {
        // Takes the next service start the app queued and runs its create and start command, then
        // idles the main looper so work the service posted runs. It consumes one queued start, so
        // it must follow the code that asked for the service.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the whole reply so the request is complete before the test goes on. The body is
     * unused, and an error status makes getInputStream throw, failing the test.
     */
    private static void httpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }

    /**
     * The socket sends join as soon as it opens and records every message. connectBlocking waits
     * only for the handshake, so join then waits for a welcome frame. That check scans all of
     * received, so an earlier welcome in the same test would also pass it.
     */
    private WebSocketClient join(String token, String roomNumber) throws Exception {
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
        client.connectBlocking();
        await(() -> received.stream().anyMatch(f -> f.contains("\"welcome\"")));
        return client;
    }

    /**
     * Polls up to 400 times, idling the main looper and then sleeping 25 ms each round, which is
     * about 10 seconds of sleep. It then asserts the condition once more, so a timeout fails the
     * test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
