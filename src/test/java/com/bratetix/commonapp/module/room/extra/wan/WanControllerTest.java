/*
 * Checks WanController against StubServer. An anchor adds items with editWan, and loadRoomWan and
 * loadSelfWan post the room's list and the user's own list on the default EventBus. The account
 * behind each request is the one whose token was last set on the shared HttpHelper, so switching
 * tokens between calls changes whose request follows. The test object subscribes to both list
 * events, keeping the last room list and a log of every post with its item titles. It waits for
 * toasts or posts by idling the main looper.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WanControllerTest {
    /**
     * A bare BaseRouterActivity that editWan can be given as its host screen.
     */
    public static class Host extends BaseRouterActivity {
    }

    private volatile RoomWanListStatus roomWans;
    /**
     * Synchronized, because posts may arrive from other threads while the test thread reads the
     * list.
     */
    private final List<String> posted = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onRoomWans(RoomWanListStatus status) {
        roomWans = status;
        posted.add("room " + titles(status.list));
    }

    @Subscribe
    public void onSelfWans(SelfWanListStatus status) {
        posted.add("self " + titles(status.list));
    }

    /**
     * Ends each title with ';', so "Tell a story;" matches only a whole title. A null list gives
     * an empty string.
     */
    private static String titles(List<WanItem> list) {
        StringBuilder titles = new StringBuilder();
        if (list != null) {
            for (WanItem item : list) {
                titles.append(item.title).append(';');
            }
        }
        return titles.toString();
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
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds. It does not assert, so callers
     * check the outcome themselves.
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

        // An empty price gets the refusal toast and adds no item.
        controller.editWan(host, "Sing a song", "Any song you like", "", "");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入名称和价格", ShadowToast.getTextOfLatestToast());
        controller.editWan(host, "Sing a song", "Any song you like", "50", "");
        // The second toast is the answer to the priced edit, so the add has finished before the
        // list is loaded.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        controller.loadRoomWan(lily.haoma);
        waitFor(() -> roomWans != null && roomWans.list != null);

        assertEquals(1, roomWans.list.size());
        assertEquals("Sing a song", roomWans.list.get(0).title);
        // The price comes back as the string "50".
        assertEquals("50", roomWans.list.get(0).money);
    }

    /**
     * With the room's list and the user's own list both asked for, each answer is posted under
     * its own list only.
     */
    @Test
    public void roomAndOwnListsStayApart() throws InterruptedException {
        Store.Account mia = Store.get().byMobile("13800000003");
        Store.Account sam = Store.get().byMobile("13800000004");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(mia));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WanController controller = new WanController(RuntimeEnvironment.getApplication());
        controller.editWan(host, "Tell a story", "A short one", "30", "");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // From here on, requests carry sam's token, so loadSelfWan asks for sam's own list, which
        // should not hold mia's item.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(sam));
        controller.loadRoomWan(mia.haoma);
        controller.loadSelfWan();
        waitFor(() -> posted.size() >= 2);

        for (String post : posted) {
            // A post must contain mia's title exactly when it is a room post. The post text
            // doubles as the failure message.
            assertEquals(post, post.startsWith("room "), post.contains("Tell a story;"));
        }
    }
}
