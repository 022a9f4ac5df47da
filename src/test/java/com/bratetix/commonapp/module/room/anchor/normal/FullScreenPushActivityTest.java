package com.bratetix.commonapp.module.room.anchor.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.amap.LocationStatus;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.ExitPushTip;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Lily goes live: PlayLiveActivity opens her push screen, which joins her room; the start panel's
 * 开始 counts down and the show starts when the count ends. The chat of Sam, a viewer on another phone (a plain socket), shows in the
 * screen's message list and hers reaches him; the more menu opens; the close button ends the
 * show through its confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPushActivityTest {
    private WebSocketClient sam;
    private Store.Account lily;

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
        FullScreenPushActivity push = goLive();

        Store.Account samAccount = Store.get().byMobile("13800000004");
        sam = samJoins(Store.get().issueToken(samAccount), lily.haoma);
        sam.send("{\"type\":\"publicmsg\",\"roomnumber\":\"" + lily.haoma
                + "\",\"data\":{\"fromid\":\"" + samAccount.id + "\",\"fromname\":\"Sam\",\"content\":\"hi Lily\"}}");
        View messages = push.findViewById(R.id.roomMsgRL);
        await(() -> shownText(messages).contains("hi Lily"));
    }

    /**
     * The start count ends: the show starts on the server, which lists the room as live with the
     * title of the start form.
     */
    @Test
    public void countEndStartsTheShow() throws Exception {
        goLive();
        Store.Room room = Store.get().roomOf(lily);
        room.living = false;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> room.living);
        assertEquals("Tonight", room.title);
    }

    /**
     * What the anchor types goes to the room: Sam receives it and the anchor's own list shows it.
     */
    @Test
    public void anchorChatIsSentAndShown() throws Exception {
        FullScreenPushActivity push = goLive();
        List<String> received = new CopyOnWriteArrayList<>();
        sam = samJoins(Store.get().issueToken(Store.get().byMobile("13800000004")), lily.haoma, received);

        push.findViewById(R.id.iv_bottom_edit).performClick();
        ((EditText) push.findViewById(R.id.et_room_content)).setText("welcome all");
        push.findViewById(R.id.tv_room_send).performClick();
        View messages = push.findViewById(R.id.roomMsgRL);
        await(() -> shownText(messages).contains("welcome all"));
        await(() -> received.toString().contains("welcome all"));
    }

    @Test
    public void moreButtonOpensTheMenu() throws Exception {
        FullScreenPushActivity push = goLive();

        push.findViewById(R.id.iv_bottom_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MoreFunctionDialog);
        assertTrue(menu.isShowing());
    }

    /**
     * The close button asks first; confirming ends the show and opens the finish summary.
     */
    @Test
    public void closeAsksThenEndsWithTheSummary() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));

        push.findViewById(R.id.iv_close).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ExitPushTip);
        assertTrue(shownText(tip.getWindow().getDecorView()).contains("确定要结束直播吗？"));
        assertFalse(push.isFinishing());
        tip.findViewById(R.id.tv_yes).performClick();

        assertTrue(push.isFinishing());
        Intent summary = shadowOf(push).getNextStartedActivity();
        assertEquals(FinishShowActivity.class.getName(), summary.getComponent().getClassName());
        FinishShowActivity finish = Robolectric.buildActivity(FinishShowActivity.class, summary).setup().get();
        assertEquals("0", ((TextView) finish.findViewById(R.id.tv_viewercount)).getText().toString());
        Store.Room room = Store.get().roomOf(lily);
        await(() -> !room.living);
    }

    /**
     * Once the count ends the room's parts stand apart on the screen: the anchor's bar at the top,
     * the message list above the bottom bar, the gift panel closed.
     */
    @Test
    public void roomPartsStandApart() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));

        View decor = push.getWindow().getDecorView();
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        Rect top = onScreen(push.findViewById(R.id.anchorRL));
        Rect messages = onScreen(push.findViewById(R.id.rv_msg));
        Rect bar = onScreen(push.findViewById(R.id.bottomIconLL));
        assertTrue(screen.contains(top) && screen.contains(messages) && screen.contains(bar));
        assertTrue(top.bottom <= messages.top);
        assertTrue(messages.bottom <= bar.top);
        assertFalse(((RoomGiftRL) push.findViewById(R.id.roomgiftRL)).isGiftShowing());
        assertFalse(push.findViewById(R.id.tv_duankai).isShown());
    }

    /**
     * Once the show runs, back with nothing open ends it.
     */
    @Test
    public void backWithNothingOpenEndsTheShow() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));

        push.onBackPressed();
        assertTrue(push.isFinishing());
    }

    /**
     * The stream starts when the start count ends; while it streams, the volume keys raise the
     * music stream and are consumed by the push screen.
     */
    @Test
    public void volumeKeyRaisesTheMusicWhileStreaming() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));
        AudioManager audio = (AudioManager) push.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);

        assertTrue(push.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void starOpensTheGiftPanel() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));

        push.findViewById(R.id.iv_bottom_gift).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((RoomGiftRL) push.findViewById(R.id.roomgiftRL)).isGiftShowing());
    }

    /**
     * 更多 → 砸金蛋: each tap docks the page in the bottom panel with the icon row and the chat
     * above it; back closes it and returns them to the foot, the show goes on.
     */
    @Test
    public void zadanDocksItsPageAtOnce() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));
        RoomWebRL page = push.findViewById(R.id.roomWebRL);
        View icons = push.findViewById(R.id.bottomIconView);
        View chat = push.findViewById(R.id.roomMsgRL);

        for (int tap = 0; tap < 2; tap++) {
            push.findViewById(R.id.iv_bottom_more).performClick();
            RecyclerView functions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_functions);
            awaitItems(functions);
            for (int i = 0; i < functions.getAdapter().getItemCount(); i++) {
                View item = functions.findViewHolderForAdapterPosition(i).itemView;
                if (shownText(item).contains("砸金蛋")) {
                    item.performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(page.isShowing());
            assertTrue(icons.getTranslationY() < 0 && chat.getTranslationY() < 0);
            push.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(page.isShowing());
            assertTrue(icons.getTranslationY() == 0 && chat.getTranslationY() == 0);
        }
        assertFalse(push.isFinishing());
    }

    /**
     * 游戏 → Golden eggs picked again after back docks its page again.
     */
    @Test
    public void gamePickedAgainDocksAgain() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));
        RoomWebRL page = push.findViewById(R.id.roomWebRL);
        for (int pick = 0; pick < 2; pick++) {
            push.findViewById(R.id.iv_bottom_game).performClick();
            RecyclerView games = ShadowDialog.getLatestDialog().findViewById(R.id.rv_gamelist);
            awaitItems(games);
            games.findViewHolderForAdapterPosition(4).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(page.isShowing());
            push.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Random match in the PK dialog lists the live anchors who can be asked.
     */
    @Test
    public void randomMatchListsTheAnchors() throws Exception {
        FullScreenPushActivity push = goLive();

        push.showPkDialog(null, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_random).performClick();
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> shownText(list).contains("Mia (888003)"));
    }

    /**
     * A PK asked of Mia (away, so she accepts) shows its value bar above the bottom icons.
     */
    @Test
    public void pkBarStandsAboveTheBottomIcons() throws Exception {
        FullScreenPushActivity push = goLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));

        push.showPkDialog(null, null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_time)).setText("5");
        ((TextView) dialog.findViewById(R.id.et_number)).setText(Store.get().byMobile("13800000003").haoma);
        dialog.findViewById(R.id.tv_ok).performClick();
        PKValueView pk = push.findViewById(R.id.pkValueView);
        await(() -> pk.isShown() && pk.getBottomView().getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the value bar, under the names
        View bar = ((ViewGroup) pk.getChildAt(0)).getChildAt(2);
        assertTrue(onScreen(bar).bottom <= onScreen(push.findViewById(R.id.bottomIconLL)).top);
    }

    /**
     * The link sheet and the admin list say when they are empty; the beauty sliders are named.
     */
    @Test
    public void sheetsNameWhatTheyHold() throws Exception {
        FullScreenPushActivity push = goLive();

        push.findViewById(R.id.lianmaiIconView).performClick();
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂无连麦申请"));
        push.showAdminUsers();
        assertTrue(shownText(push.findViewById(R.id.adminUserRL)).contains("管理员\n暂无管理员"));
        push.showBeautyDialog();
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("磨皮\n"));
    }

    /**
     * The top bar shows the point name beside the room's points, and a gift's new total from the
     * room replaces the points.
     */
    @Test
    public void pointsShowBesideTheirName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TxtCache names = TxtCache.getCache(app);
        names.setPoint_name("积分");
        TxtCache.saveCache(app, names);
        FullScreenPushActivity push = goLive();
        TextView name = push.findViewById(R.id.tv_pointname);
        TextView points = push.findViewById(R.id.tv_point);
        assertEquals("积分", name.getText().toString());
        assertEquals("0", points.getText().toString());

        Store.Account samAccount = Store.get().byMobile("13800000004");
        String token = Store.get().issueToken(samAccount);
        sam = samJoins(token, lily.haoma);
        // Sam pays the gift as the app does, then tells the room; the server adds the room's points.
        Store.Gift rose = Store.get().gifts.get(0);
        HttpURLConnection paid = (HttpURLConnection) new URL(ApiUrl.apiHost + "v4/person/sendgift?token=" + token
                + "&touserid=" + lily.id + "&giftid=" + rose.id + "&giftnum=10&roomnumber=" + lily.haoma).openConnection();
        assertEquals(200, paid.getResponseCode());
        sam.send("{\"type\":\"sgg\",\"roomnumber\":\"" + lily.haoma + "\",\"data\":{\"fromid\":\""
                + samAccount.id + "\",\"fromname\":\"Sam\",\"toid\":\"" + lily.id
                + "\",\"toname\":\"Lily\",\"giftid\":\"" + rose.id + "\",\"giftcount\":\"10\"}}");
        await(() -> "10".contentEquals(points.getText()));
        assertEquals("积分", name.getText().toString());
    }

    /**
     * A password room: the server's password shows in the top bar once the show starts.
     */
    @Test
    public void passwordRoomShowsItsPassword() throws Exception {
        FullScreenPushActivity push = goLive("1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> showStarted(push));

        Store.Room room = Store.get().roomOf(lily);
        TextView pwd = push.findViewById(R.id.tv_roompwd);
        assertEquals(String.valueOf(1000 + room.startTime % 9000), pwd.getText().toString());
        assertEquals(View.VISIBLE, push.findViewById(R.id.roompwdinLL).getVisibility());
    }

    /**
     * The start panel over the push room: a tag and a game picked on it show their names, and its
     * 开始 counts down to a show with that tag.
     */
    @Test
    public void panelTagAndGameGoWithTheShow() throws Exception {
        FullScreenPushActivity push = openPushRoom(new Intent());

        push.findViewById(R.id.tv_anchorstart_tag).performClick();
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.rv_taglist);
        awaitItems(tags);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        String tagName = ((TextView) push.findViewById(R.id.tv_anchorstart_tag)).getText().toString();
        assertFalse("添加标签".equals(tagName));
        push.findViewById(R.id.tv_anchorstart_game).performClick();
        RecyclerView games = ShadowDialog.getLatestDialog().findViewById(R.id.rv_gamelist);
        awaitItems(games);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse("选择游戏".equals(((TextView) push.findViewById(R.id.tv_anchorstart_game)).getText().toString()));

        Store.Room room = Store.get().roomOf(lily);
        room.living = false;
        push.findViewById(R.id.tv_anchorstart_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> room.living);
        assertTrue(room.cate.length() > 0);
    }

    /**
     * The cover: a photo picked from 相册 shows on the panel and goes up as Lily's live cover.
     */
    @Test
    public void panelCoverPicksAPhoto() throws Exception {
        FullScreenPushActivity push = openPushRoom(new Intent());

        push.findViewById(R.id.iv_anchorstart_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        Intent pick = shadowOf(push).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("cover", ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(push).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> lily.profile.get("cover_path") != null);
        assertTrue(((ImageView) push.findViewById(R.id.iv_anchorstart_cover)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The cover picked on the start form shows on the panel and goes up as Lily's live cover.
     */
    @Test
    public void formCoverGoesUpFromThePanel() throws Exception {
        File photo = File.createTempFile("cover", ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Store.get().byMobile("13800000002").profile.remove("cover_path");
        FullScreenPushActivity push = openPushRoom(new Intent().putExtra("COVERPATH", photo.getPath()));

        await(() -> lily.profile.get("cover_path") != null);
        assertTrue(((ImageView) push.findViewById(R.id.iv_anchorstart_cover)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * 美颜 on the start panel opens the push room's beauty sliders.
     */
    @Test
    public void panelBeautyOpensTheSliders() throws Exception {
        FullScreenPushActivity push = openPushRoom(new Intent());

        push.findViewById(R.id.tv_anchorstart_beauty).performClick();
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("磨皮\n"));
    }

    /**
     * What the start form chose shows on the panel; a location tap asks for the location.
     */
    @Test
    public void panelShowsTheFormsChoicesAndAsksForLocation() throws Exception {
        Intent settings = new Intent().putExtra("TAGID", "3").putExtra("TAGNAME", "唱歌")
                .putExtra("CITYNAME", "Shanghai").putExtra("ENABLELOCATION", false);
        FullScreenPushActivity push = openPushRoom(settings);
        TextView location = push.findViewById(R.id.tv_anchorstart_location);
        assertEquals("唱歌", ((TextView) push.findViewById(R.id.tv_anchorstart_tag)).getText().toString());
        assertEquals("显示位置", location.getText().toString());

        LocationAsks asked = new LocationAsks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBus.getDefault().register(asked);
        try {
            location.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(asked);
        }
        assertEquals("Shanghai", location.getText().toString());
        assertEquals(1, asked.count);
    }

    /**
     * Lily goes live from the start form's settings: PlayLiveActivity opens her push screen, whose
     * room service is connected, and she taps 开始 on the start panel.
     */
    private FullScreenPushActivity goLive() throws Exception {
        return goLive("0");
    }

    private FullScreenPushActivity goLive(String roomPwd) throws Exception {
        FullScreenPushActivity push = openPushRoom(new Intent().putExtra("TITLE", "Tonight").putExtra("ROOMPWD", roomPwd));
        push.findViewById(R.id.tv_anchorstart_start).performClick();
        return push;
    }

    private FullScreenPushActivity openPushRoom(Intent settings) throws Exception {
        StubServer.start();
        lily = Store.get().byMobile("13800000002");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = lily.id;
        cache.usernumber = lily.haoma;
        cache.nickname = lily.nickname();
        cache.token = Store.get().issueToken(lily);
        Application app = RuntimeEnvironment.getApplication();
        HttpHelper.getInstance(app).setToken(cache.token);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        PlayLiveActivity entry = Robolectric.buildActivity(PlayLiveActivity.class, settings).setup().get();
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent show = shadowOf(entry).getNextStartedActivity();
        assertEquals(FullScreenPushActivity.class.getName(), show.getComponent().getClassName());

        FullScreenPushActivity push = Robolectric.buildActivity(FullScreenPushActivity.class, show).setup().get();
        // the screen has set itself up (its worker) before its service starts here
        await(() -> push.userCache != null);
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> RoomService.hasInstance() && RoomService.getInstance().getConnectHelper().isConnected());
        return push;
    }

    /**
     * The start result has reached the screen (AnchorActivity keeps the flag to itself).
     */
    private static boolean showStarted(FullScreenPushActivity push) {
        try {
            Field field = AnchorActivity.class.getDeclaredField("showStarted");
            field.setAccessible(true);
            return field.getBoolean(push);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Where the view is drawn in its window; it has a size.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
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
        return samJoins(token, roomNumber, new ArrayList<>());
    }

    private WebSocketClient samJoins(String token, String roomNumber, List<String> received) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI(ApiUrl.wsHost)) {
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

    private static void awaitItems(RecyclerView list) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Counts the location starts the screen asks for.
     */
    public static class LocationAsks {
        int count;

        @Subscribe
        public void onLocationStatus(LocationStatus status) {
            count++;
        }
    }
}
