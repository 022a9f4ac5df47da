package com.bratetix.commonapp.module.room.viewer.normal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.shop.activity.shouhu.KaiShouHuHalfActivity;
import com.bratetix.live.entity.BeginPayInfo;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.ShopHandler;
import stub.server.Store;
import stub.server.StubServer;

/**
 * Tester enters Lily's live room from the room entry and sends a chat line, which comes back from
 * the room into the screen's message list; a new viewer is asked for camera and microphone first;
 * Tester follows Lily from her card; a guard Tester buys shows in the room at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPullActivityTest {

    /**
     * The room screen that enter opened last.
     */
    private ActivityController<FullScreenPullActivity> roomController;

    @After
    public void tearDown() {
        if (RoomService.hasInstance()) {
            RoomService.getInstance().release();
        }
    }

    @Test
    public void enterRoomAndChat() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account lily = store.byMobile("13800000002");
        FullScreenPullActivity room = enter(tester, lily.haoma);

        ((EditText) room.findViewById(R.id.et_room_content)).setText("hello");
        room.findViewById(R.id.tv_room_send).performClick();

        RecyclerView list = room.findViewById(R.id.rv_msg);
        await(() -> lastLine(list).contains("hello"));
        assertTrue(lastLine(list).startsWith("Tester"));
    }

    /**
     * Camera and microphone not granted yet: the room info arrives on the HTTP thread, the prompt
     * shows on the main thread, and once allowed the entry opens the room.
     */
    @Test
    public void newViewerIsAskedForCameraAndMicrophone() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        login(tester);
        WatchLiveActivity entry = openEntry(lily.haoma);

        await(() -> shadowOf(entry).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        entry.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(FullScreenPullActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Tester, not following Lily, follows her from her card: the card and the top bar show it at
     * once, and the room's server keeps the follow (Lily gains a fan) and tells the room.
     */
    @Test
    public void followAnchorFromCard() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account lily = store.byMobile("13800000002");
        tester.following.remove(lily.id);
        int fans = store.fansOf(lily).size();
        FullScreenPullActivity room = enter(tester, lily.haoma);

        room.findViewById(R.id.anchorRL).performClick();
        TextView nickname = room.findViewById(R.id.tv_card_nickname);
        await(() -> "Lily".contentEquals(nickname.getText()));
        TextView follow = room.findViewById(R.id.tv_card_follow);
        assertEquals(room.getString(R.string.usercard_follow), follow.getText().toString());
        follow.performClick();
        assertEquals(room.getString(R.string.usercard_followed), follow.getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.tv_anchor_follow_status).getVisibility());

        RecyclerView list = room.findViewById(R.id.rv_msg);
        await(() -> lastLine(list).equals("Tester followed Lily"));
        assertTrue(tester.following.contains(lily.id));
        assertEquals(fans + 1, store.fansOf(lily).size());
    }

    /**
     * A gift sent from the panel shows its banner (sender, to whom, count) between the anchor's
     * bar and the message list.
     */
    @Test
    public void sentGiftShowsItsBanner() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        Store.Account lily = store.byMobile("13800000002");
        FullScreenPullActivity room = enter(tester, lily.haoma);

        room.findViewById(R.id.iv_bottom_gift).performClick();
        RecyclerView gifts = room.findViewById(R.id.rv_gift);
        await(() -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        room.findViewById(R.id.tv_gift_send).performClick();

        await(() -> room.findViewById(R.id.gift1) != null && room.findViewById(R.id.gift1).isShown());
        View banner = room.findViewById(R.id.gift1);
        assertEquals("Tester", ((TextView) banner.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) banner.findViewById(R.id.tv_content)).getText().toString().contains("Lily"));
        Rect bar = onScreen(room.findViewById(R.id.anchorRL));
        Rect name = onScreen(banner.findViewById(R.id.tv_name));
        Rect messages = onScreen(room.findViewById(R.id.rv_msg));
        assertTrue(bar.bottom <= name.top && name.bottom <= messages.top);
    }

    /**
     * A luxury gift (the Sports car, which has an svga) plays its animation over the room.
     */
    @Test
    public void luxuryGiftPlaysItsAnimation() throws Exception {
        StubServer.start();
        Store store = Store.get();
        FullScreenPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000002").haoma);

        room.findViewById(R.id.iv_bottom_gift).performClick();
        RecyclerView gifts = room.findViewById(R.id.rv_gift);
        await(() -> gifts.getChildCount() > 3);
        for (int i = 0; i < gifts.getChildCount(); i++) {
            if ("Sports car".contentEquals(((TextView) gifts.getChildAt(i).findViewById(R.id.tv_gift_name)).getText())) {
                gifts.getChildAt(i).performClick();
            }
        }
        room.findViewById(R.id.tv_gift_send).performClick();

        ImageView lux = room.findViewById(R.id.svga_lux);
        await(() -> lux.getDrawable() instanceof SVGADrawable);
        assertEquals(750, lux.getDrawable().getIntrinsicWidth());
    }

    /**
     * The room shows the floating adverts its room info names; the rank advert opens the rank list.
     */
    @Test
    public void floatingAdvertOpensTheRankList() throws Exception {
        StubServer.start();
        Store store = Store.get();
        FullScreenPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000002").haoma);

        android.view.ViewGroup advs = room.findViewById(R.id.floatAdvFL);
        await(() -> advs.getChildCount() == 4);
        for (int i = 0; i < advs.getChildCount(); i++) {
            TextView word = advs.getChildAt(i).findViewById(R.id.tv_content);
            if ("排行榜".contentEquals(word.getText())) {
                ((View) word.getParent()).performClick();
            }
        }
        assertEquals(com.bratetix.commonapp.module.rank.activity.RankSingleActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Tester buys a guard for Lily's room from the open guard list: the server tells the room
     * (kaishouhu), the guard count shows 1 and the list shows Tester.
     */
    @Test
    public void boughtGuardShowsInTheCount() throws Exception {
        StubServer.start();
        Store store = Store.get();
        FullScreenPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000002").haoma);
        room.findViewById(R.id.shouhuIconView).performClick();
        room.findViewById(R.id.shouhuListView).findViewById(R.id.tv_kaitong).performClick();
        KaiShouHuHalfActivity buy = Robolectric.buildActivity(KaiShouHuHalfActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        RecyclerView options = buy.findViewById(R.id.rv_list);
        await(() -> options.getChildCount() > 0);
        options.getChildAt(0).performClick();
        buy.findViewById(R.id.tv_open).performClick();

        TextView count = room.findViewById(R.id.tv_shouhunum);
        await(() -> "1".contentEquals(count.getText()));
        await(() -> guardWords(room).contains("Tester"));
        // the other tests enter as a viewer who is no guard
        ShopHandler.guards.clear();
    }

    /**
     * Tester, just in the room with nothing open, leaves it with back.
     */
    @Test
    public void backOnEnteringLeaves() throws Exception {
        StubServer.start();
        Store store = Store.get();
        FullScreenPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000002").haoma);

        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    /**
     * A pay show begins: Tester agrees on its tip and stays; it begins again and he closes the tip
     * with the back key: he leaves the room.
     */
    @Test
    public void payTipYesStaysAndBackLeaves() throws Exception {
        StubServer.start();
        Store store = Store.get();
        FullScreenPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000002").haoma);
        room.handleBeginPay(new BeginPayInfo());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.isFinishing());

        room.handleBeginPay(new BeginPayInfo());
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }

    /**
     * Tester opens a pay room and closes its pay tip with the back key: the entry screen closes.
     */
    @Test
    public void payRoomTipClosedWithBackLeavesTheEntry() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        store.roomOf(lily).payMode = "1";
        try {
            login(store.byMobile("13800000001"));
            WatchLiveActivity entry = openEntry(lily.haoma);
            await(() -> ShadowDialog.getLatestDialog() instanceof PayModeDialog && ShadowDialog.getLatestDialog().isShowing());

            ShadowDialog.getLatestDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(entry.isFinishing());
        } finally {
            store.roomOf(lily).payMode = "0";
        }
    }

    /**
     * The gift panel, opened, shows the balance as it is now (after a guard was paid, say).
     */
    @Test
    public void giftPanelShowsTheBalanceNow() throws Exception {
        StubServer.start();
        Store store = Store.get();
        FullScreenPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000002").haoma);
        UserCache.getInstance().getCache().balance = "4700";

        room.findViewById(R.id.iv_bottom_gift).performClick();
        assertTrue(((TextView) room.findViewById(R.id.tv_gift_balance)).getText().toString().startsWith("4700"));
    }

    /**
     * Tester swipes right across the room and the overlay follows the finger without a crash.
     */
    @Test
    public void swipeRightMovesTheOverlay() throws Exception {
        StubServer.start();
        Store store = Store.get();
        FullScreenPullActivity room = enter(store.byMobile("13800000001"), store.byMobile("13800000002").haoma);
        View touch = room.findViewById(R.id.touchView);

        room.onTouch(touch, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        room.onTouch(touch, MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 400, 505, 0));
        assertEquals(300f, room.findViewById(R.id.anchorRL).getTranslationX(), 0.5f);
    }

    /**
     * Left with the back key and entered again, the room draws its cover with a bitmap of its own:
     * the one the first room recycled when it closed is not handed out again.
     */
    @Test
    public void reenteredRoomHasALiveCover() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account tester = store.byMobile("13800000001");
        String lily = store.byMobile("13800000002").haoma;
        FullScreenPullActivity first = enter(tester, lily);
        await(() -> first.coverBitmap != null);
        first.onBackPressed();
        roomController.pause().stop().destroy();

        FullScreenPullActivity again = enter(tester, lily);
        await(() -> again.coverBitmap != null);
        assertTrue(!again.coverBitmap.isRecycled());
    }

    /**
     * Logs in, goes through the room entry (room info, permissions) to the live room screen and
     * lets the system start the RoomService it asks for, until the server has it in the room.
     */
    private FullScreenPullActivity enter(Store.Account account, String roomNumber) throws Exception {
        login(account);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        WatchLiveActivity entry = openEntry(roomNumber);
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(FullScreenPullActivity.class.getName(), intent.getComponent().getClassName());

        roomController = Robolectric.buildActivity(FullScreenPullActivity.class, intent);
        FullScreenPullActivity room = roomController.setup().get();
        Robolectric.buildService(RoomService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> Store.get().roomOf(Store.get().byNumber(roomNumber)).viewers.contains(account.id));
        return room;
    }

    private static void login(Store.Account account) {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = account.id;
        cache.usernumber = account.haoma;
        cache.nickname = account.nickname();
        cache.token = Store.get().issueToken(account);
    }

    private static WatchLiveActivity openEntry(String roomNumber) {
        ActivityController<WatchLiveActivity> entryController = Robolectric.buildActivity(WatchLiveActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber));
        // the manifest gives the entry a translucent framework theme, which an AppCompat screen refuses
        entryController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return entryController.create().get();
    }

    /**
     * Where the view is drawn in its window; it has a size.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * The words of the guard list's rows.
     */
    private static String guardWords(FullScreenPullActivity room) {
        RecyclerView list = room.findViewById(R.id.shouhuListView).findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder words = new StringBuilder();
        collectWords(list, words);
        return words.toString();
    }

    private static void collectWords(View view, StringBuilder words) {
        if (view instanceof TextView) {
            words.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectWords(((android.view.ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    private static String lastLine(RecyclerView list) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (count == 0) {
            return "";
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(count - 1);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_msg_content)).getText().toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
