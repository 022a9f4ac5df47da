/*
 * Opens the gift panel for a viewer in the anchor's room and checks that the gift list, sending
 * and paging follow the stub server. openPanel saves the viewer's cache with balance and token and
 * gives the token to HttpHelper. It builds the panel on a HostActivity, records onSendGift into
 * fields, and waits until the list holds every gift in the store. send lays the list out, clicks
 * the item with the given name and then the send button. waitFor polls the main looper for about
 * five seconds.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

/**
 * The gift panel in Lily's room: the gifts come from the server, sending one costs its price.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftRLTest {
    /**
     * Concrete activity of the router base type for the panel to live in.
     */
    public static class HostActivity extends BaseRouterActivity {
    }

    /**
     * JUnit makes a fresh instance per test, so these start null, and the refusal test relies on
     * that.
     */
    private String sentGiftId;
    private String sentTo;

    @Before
    public void setUp() {
        StubServer.start();
    }

    private RoomGiftRL openPanel(Store.Account viewer) throws InterruptedException {
        UserCache cache = new UserCache();
        cache.userid = viewer.id;
        // Balance copied from the store, so cache and server start equal.
        cache.balance = String.valueOf(viewer.balance);
        cache.token = Store.get().issueToken(viewer);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        RoomGiftRL panel = new RoomGiftRL(activity);
        activity.setContentView(panel);
        panel.setListener(new RoomGiftRL.RoomGiftListener() {
            @Override
            public void onSendGift(String touserid, String tonickname, String giftid, int number, int combo, String taskid, String floattitle) {
                sentGiftId = giftid;
                sentTo = touserid;
            }
        });
        Store.Account lily = Store.get().byMobile("13800000002");
        RoomInfo room = new RoomInfo();
        room.userid = lily.id;
        room.nickname = "Lily";
        room.roomnumber = lily.haoma;
        panel.init(activity);
        panel.setRoomInfo(room, null);
        RecyclerView list = panel.findViewById(R.id.rv_gift);
        // The list fills asynchronously; waiting for the full count keeps later clicks from
        // landing on an empty list.
        waitFor(() -> list.getAdapter().getItemCount() == Store.get().gifts.size());
        return panel;
    }

    private void send(RoomGiftRL panel, String giftName) {
        RecyclerView list = panel.findViewById(R.id.rv_gift);
        // A RecyclerView creates no item views until it is measured and laid out, so a fixed box
        // is given before the children are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_gift_name);
            // Matches on the shown name; if no child matches, only the send click happens.
            if (giftName.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        panel.findViewById(R.id.tv_gift_send).performClick();
    }

    @Test
    public void sendingGiftLowersBalance() throws Exception {
        Store.Account tester = Store.get().byMobile("13800000001");
        long before = tester.balance;
        RoomGiftRL panel = openPanel(tester);

        send(panel, "Heart");
        waitFor(() -> sentGiftId != null);

        // The server takes 10 from the store account for the Heart, and the panel shows the new
        // balance at the start of its text.
        assertEquals(before - 10, tester.balance);
        assertEquals(Store.get().byMobile("13800000002").id, sentTo);
        TextView balance = panel.findViewById(R.id.tv_gift_balance);
        assertTrue(balance.getText().toString().startsWith(String.valueOf(before - 10)));
    }

    @Test
    public void giftAboveBalanceIsRefused() throws Exception {
        Store.Account sam = Store.get().byMobile("13800000004");
        long before = sam.balance;
        RoomGiftRL panel = openPanel(sam);

        send(panel, "Sports car");
        // The refusal comes as a toast; no send is reported and the store balance is unchanged.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(before, sam.balance);
        assertNull(sentGiftId);
    }

    /**
     * The server's gifts are more than a page holds: the panel pages them, one dot a page, the
     * first lit; turned, the second page's dot is lit.
     */
    @Test
    public void giftsArePaged() throws Exception {
        RoomGiftRL panel = openPanel(Store.get().byMobile("13800000001"));

        LinearLayout dots = panel.findViewById(R.id.ll_gift_indicator);
        // Two dots: the store's gifts fill more than one page but no more than two.
        assertEquals(2, dots.getChildCount());
        Drawable lit = dots.getChildAt(0).getBackground();
        assertEquals(R.drawable.shape_indicator_on, shadowOf(lit).getCreatedFromResId());
        RecyclerView list = panel.findViewById(R.id.rv_gift);
        // Scrolling by one list width turns one page; the second dot lights once the scroll has
        // settled.
        list.smoothScrollBy(list.getWidth(), 0);
        waitFor(() -> shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId() == R.drawable.shape_indicator_on);
    }

    /**
     * Up to 200 rounds of idle and a 25 ms sleep, then a final assert on the condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
