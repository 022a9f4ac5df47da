/*
 * Loads fan and follow lists through FollowListService from StubServer and checks the results
 * posted on the default EventBus. Each subscriber stores its data in a volatile field, and the
 * tests idle the main looper until that field fills. The fan test compares ids as sets against
 * Store.fansOf, so order and duplicates in the response do not change the outcome. The follow test
 * checks that an unknown user id still gets a reply, carrying that id and a null list.
 */
package com.bratetix.commonapp.module.user.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FollowListServiceTest {
    private volatile FanListData fans;
    private volatile FavListData follows;

    @Subscribe
    public void onFans(FanListData data) {
        fans = data;
    }

    @Subscribe
    public void onFollows(FavListData data) {
        follows = data;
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
     * Up to 200 rounds of idling and a 50 ms sleep, about ten seconds; it returns quietly on
     * timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A user's fan list is who follows the user on the server.
     */
    @Test
    public void fanListIsWhoFollowsTheUser() throws InterruptedException {
        Store.Account lily = Store.get().byMobile("13800000002");
        // lily.id picks whose fans are loaded; the other two numbers are passed as shown.
        new FollowListService(RuntimeEnvironment.getApplication()).loadFanList(0, 20, lily.id);
        waitFor(() -> fans != null);

        Set<String> expected = new HashSet<>();
        for (Store.Account fan : Store.get().fansOf(lily)) {
            expected.add(fan.id);
        }
        Set<String> listed = new HashSet<>();
        for (FanFavItem item : fans.list) {
            // Ids are read through getUser() on each item so they compare directly with the ids
            // collected from Store.
            listed.add(item.getUser().id);
        }
        // The posted data carries the asked user id back.
        assertEquals(lily.id, fans.userid);
        assertEquals(expected, listed);
    }

    /**
     * An unknown user gives a null list, so the screen ends its pull.
     */
    @Test
    public void unknownUserGivesNoList() throws InterruptedException {
        // An id with no Store account; a reply is still posted, which is what lets the wait on
        // follows end.
        new FollowListService(RuntimeEnvironment.getApplication()).loadFavList(0, 20, "99999");
        waitFor(() -> follows != null);

        assertEquals("99999", follows.userid);
        // A null list, not an empty one, is what this case must produce.
        assertNull(follows.list);
    }
}
