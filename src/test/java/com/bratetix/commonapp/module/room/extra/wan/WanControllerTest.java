/*
 * Signs in as a StubServer account by putting an issued token on the shared HttpHelper, then
 * drives WanController with a bare BaseRouterActivity subclass as host. An edit without a price
 * must raise a toast with the expected prompt, and an edit with a price must go through. Loading
 * the room then posts a RoomWanListStatus on EventBus, which the subscriber keeps, and it must
 * list exactly the one priced item.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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

@RunWith(RobolectricTestRunner.class)
public class WanControllerTest {
    /**
     * An empty subclass gives Robolectric a concrete activity with BaseRouterActivity's behavior
     * to host the controller calls.
     */
    public static class Host extends BaseRouterActivity {
    }

    /**
     * Set by the EventBus subscriber and read in the polling loop; volatile makes the write
     * visible across threads.
     */
    private volatile RoomWanListStatus roomWans;

    @Subscribe
    public void onRoomWans(RoomWanListStatus status) {
        roomWans = status;
    }

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pumps the main looper up to 200 times with 50 ms sleeps, about 10 seconds; unlike an
     * assert-based wait it returns quietly on timeout, so the assertions after it report the
     * failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * An item the anchor adds is offered in the anchor's room; one without a price is refused.
     */
    @Test
    public void anchorItemIsOfferedInTheRoom() throws InterruptedException {
        Store.Account lily = Store.get().byMobile("13800000002");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(lily));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WanController controller = new WanController(RuntimeEnvironment.getApplication());

        // The price, the fourth argument, is left empty, which the controller must refuse with a
        // toast; the wait gives that toast time to appear.
        controller.editWan(host, "Sing a song", "Any song you like", "", "");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入名称和价格", ShadowToast.getTextOfLatestToast());
        controller.editWan(host, "Sing a song", "Any song you like", "50", "");
        // The priced edit counts as done once a second toast has been shown; only the count is
        // checked, not that toast's text.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Loads the room by the account's haoma; the subscriber catches the RoomWanListStatus this
        // posts.
        controller.loadRoomWan(lily.haoma);
        waitFor(() -> roomWans != null && roomWans.list != null);

        // Exactly one item means the refused edit was not saved alongside the priced one.
        assertEquals(1, roomWans.list.size());
        assertEquals("Sing a song", roomWans.list.get(0).title);
        assertEquals("50", roomWans.list.get(0).money);
    }
}
