/*
 * Tests OtoUserInfoActivity against the stub server. setUp opens 1v1 for Lily and Mia, prices Lily
 * at 30, and saves Tester as the logged-in user with the same token on HttpHelper. One test clicks
 * a SimpleOtoItemView card to get the page's intent, then waits for Lily's profile and the
 * slideData field. It swipes up twice, reaching Mia and then the no-more hint, and finally checks
 * the call intent. The other test makes Lily busy by having Sam call her first, then expects a
 * toast and no started screen.
 */
package com.bratetix.commonapp.module.oto.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoItemView;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * The 1v1 anchor page: opened from a card of the 1v1 block, browsed to the next anchor by
 * swiping up, and calling the anchor shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OtoUserInfoActivityTest {
    private Store.Account lily;
    private Store.Account mia;

    @Before
    public void setUp() {
        StubServer.start();
        Store store = Store.get();
        lily = store.byMobile("13800000002");
        mia = store.byMobile("13800000003");
        // Profile entries are written while holding the Store's monitor, so other code locked on
        // the same Store never sees them half-changed.
        synchronized (store) {
            lily.profile.put("onetoone_open", "1");
            lily.profile.put("onetoone_money", "30");
            mia.profile.put("onetoone_open", "1");
        }
        Store.Account tester = store.byMobile("13800000001");
        UserCache login = new UserCache();
        login.userid = tester.id;
        login.usernumber = tester.haoma;
        login.nickname = tester.nickname();
        login.token = store.issueToken(tester);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
    }

    @Test
    public void openFromTheListSwipeToTheNextAnchorAndCall() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The card gets only the anchor's id, nickname and price. setActivity gives it home, which
        // is where its click starts the page.
        SimpleOtoItemView card = new SimpleOtoItemView(home);
        card.setActivity(home);
        LiveItem item = new LiveItem();
        item.anchor = new User();
        item.anchor.id = lily.id;
        item.anchor.nickname = "Lily";
        item.anchor.onetoone_money = "30";
        card.setRecData(item);
        card.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(OtoUserInfoActivity.class.getName(), open.getComponent().getClassName());

        OtoUserInfoActivity page = Robolectric.buildActivity(OtoUserInfoActivity.class, open).setup().visible().get();
        TextView nickname = page.findViewById(R.id.tv_nickname);
        TextView price = page.findViewById(R.id.tv_video_price);
        await(() -> "Lily".contentEquals(nickname.getText()));
        // Checked against the same resource filled with "30", the price set both in setUp and on
        // the card.
        assertEquals(page.getString(R.string.oto_user_video_price, "30"), price.getText().toString());
        // The anchors around Lily come in their own answer, after her profile.
        Field slide = OtoUserInfoActivity.class.getDeclaredField("slideData");
        // slideData is private, so it is read by reflection. The wait keeps the first swipe from
        // running before that answer is in.
        slide.setAccessible(true);
        await(() -> fieldOf(slide, page) != null);

        swipeUp(page);
        await(() -> "Mia".contentEquals(nickname.getText()));

        // Mia is the last anchor: a hint says so and the page stays.
        swipeUp(page);
        TextView hint = page.findViewById(R.id.tv_slide_hint);
        // The hint must be shown and carry the no-more text, and the nickname must still be Mia's.
        await(() -> hint.isShown() && page.getString(R.string.oto_user_no_more).contentEquals(hint.getText()));
        assertEquals("Mia", nickname.getText().toString());

        page.findViewById(R.id.tv_video_call).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(OtoCallActivity.class.getName(), call.getComponent().getClassName());
        // The call intent carries the anchor shown, Mia, and MODE 0. The -1 default makes a
        // missing MODE fail.
        assertEquals(mia.id, call.getStringExtra("USERID"));
        assertEquals(0, call.getIntExtra("MODE", -1));
    }

    /**
     * An anchor already in a call cannot be called: the page says so and starts no call.
     */
    @Test
    public void busyAnchorIsNotCalled() throws Exception {
        Store.Account sam = Store.get().byMobile("13800000004");
        // Sam's call to Lily leaves her in a call when her page opens, which this time is opened
        // straight by USERID rather than from a card.
        httpGet("http://live.example/v4/onetoone/call?touserid=" + lily.id + "&token=" + Store.get().issueToken(sam));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OtoUserInfoActivity.class).putExtra("USERID", lily.id);
        OtoUserInfoActivity page = Robolectric.buildActivity(OtoUserInfoActivity.class, open).setup().get();
        View status = page.findViewById(R.id.tv_oto_status);
        // Waits until tv_oto_status is shown, that is, until the page has loaded Lily's state,
        // before trying to call.
        await(status::isShown);

        page.findViewById(R.id.tv_video_call).performClick();
        assertEquals(page.getString(R.string.oto_user_busy), ShadowToast.getTextOfLatestToast());
        // After the toast, no call screen has been started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * A finger drags the page up from its end.
     */
    private static void swipeUp(OtoUserInfoActivity page) {
        View scroll = page.findViewById(R.id.scroll_view);
        // Scrolls the inner view far down first, so the drag starts from its end.
        scroll.scrollTo(0, 100000);
        View pull = page.findViewById(R.id.pull_layout);
        long t = SystemClock.uptimeMillis();
        // One gesture with a single timestamp: down at y 400, twenty moves every 20 pixels from
        // 380 to 0, then up at 0. Metastate 0 means no modifier keys.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // Runs whatever the release posted to the main looper before the test checks the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns an access failure into an AssertionError, because the BooleanSupplier lambdas that
     * call this cannot throw checked exceptions.
     */
    private static Object fieldOf(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the whole reply so the call is recorded before the page opens; an error status makes
     * getInputStream throw.
     */
    private static void httpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }

    /**
     * This copy gives up after 200 rounds of 25 ms, about 5 seconds of sleep, then asserts.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
