package com.bratetix.commonapp.module.room.anchor.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Lily goes live: PlayLiveActivity opens her push screen, which joins her room, and the chat of
 * Sam, a viewer on another phone (a plain socket), shows in the screen's message list.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPushActivityTest {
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
    public void viewerChatShowsOnThePushScreen() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        Store.Account samAccount = store.byMobile("13800000004");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = lily.id;
        cache.usernumber = lily.haoma;
        cache.nickname = lily.nickname();
        cache.token = store.issueToken(lily);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        PlayLiveActivity entry = Robolectric.buildActivity(PlayLiveActivity.class, new Intent()).setup().get();
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent show = shadowOf(entry).getNextStartedActivity();
        assertEquals(FullScreenPushActivity.class.getName(), show.getComponent().getClassName());

        FullScreenPushActivity push = Robolectric.buildActivity(FullScreenPushActivity.class, show).setup().get();
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> RoomService.hasInstance() && RoomService.getInstance().getConnectHelper().isConnected());

        sam = samJoins(store.issueToken(samAccount), lily.haoma);
        sam.send("{\"type\":\"publicmsg\",\"roomnumber\":\"" + lily.haoma
                + "\",\"data\":{\"fromid\":\"" + samAccount.id + "\",\"fromname\":\"Sam\",\"content\":\"hi Lily\"}}");
        View messages = push.findViewById(R.id.roomMsgRL);
        await(() -> shownText(messages).contains("hi Lily"));
    }

    /**
     * The text the message list shows, after laying it out as the screen would.
     */
    private static String shownText(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    private WebSocketClient samJoins(String token, String roomNumber) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI(ApiUrl.wsHost)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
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
        client.connectBlocking();
        return client;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
