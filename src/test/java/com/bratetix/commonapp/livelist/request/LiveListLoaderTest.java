/*
 * Checks LiveListLoader and the newest-live screen against the StubServer's Store. A room that was
 * just started must lead the newest list. Tapping a live voice room's row must open
 * WatchLiveActivity. Without a login, the follow list must come back with no list. Results arrive
 * as NewLiveListStatus and FollowLiveList events, which this test records as a subscriber. waitFor
 * idles the main looper and sleeps until its condition holds or about ten seconds pass, and the
 * assertions run afterwards either way.
 */
package com.bratetix.commonapp.livelist.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.follow.FollowLiveList;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.taglive.NewLiveActvity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveListLoaderTest {
    /**
     * Both fields are volatile because subscriber calls write them and the waiting loop reads
     * them.
     */
    private volatile NewLiveListStatus newList;
    private volatile FollowLiveList followList;

    @Subscribe
    public void onNewList(NewLiveListStatus status) {
        newList = status;
    }

    @Subscribe
    public void onFollowList(FollowLiveList status) {
        followList = status;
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A room that an anchor starts comes first in the newest list.
     */
    @Test
    public void aRoomJustStartedLeadsTheNewList() throws InterruptedException {
        Store store = Store.get();
        Store.Account anchor;
        // Both changes to the Store are made while holding its lock, the same lock the other tests
        // take when they touch the Store.
        synchronized (store) {
            anchor = store.addAccount("13800000099", "123456", "Nova", "2");
            // startTime is raised by 60 so this room sorts as the latest started. The test then
            // expects it at index 0.
            store.startLive(anchor, "First show", "Dance", "video").startTime += 60;
        }
        new LiveListLoader(RuntimeEnvironment.getApplication()).loadLiveNew(0, 20);
        waitFor(() -> newList != null);

        assertEquals(anchor.haoma, newList.livelist.get(0).anchor.haoma);
        assertEquals("First show", newList.livelist.get(0).showtitle);
    }

    /**
     * Tapping the row of a live voice room that only its anchor is in opens the room entry, not
     * the anchor's page: a live room has its anchor on the mic, so it is not empty.
     */
    @Test
    public void liveVoiceRoomRowOpensTheRoom() throws InterruptedException {
        // The screen loads its own newest list, which also sets newList through this test's
        // subscription. The wait therefore needs both the event and an adapter with items.
        NewLiveActvity screen = Robolectric.buildActivity(NewLiveActvity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> newList != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int voice = 0;
        // Finds the index of the first audio item. This throws IndexOutOfBoundsException if no
        // item in the list is an audio item.
        while (!newList.livelist.get(voice).isAudioItem()) {
            voice++;
        }
        // Scrolling and then idling makes RecyclerView bind a view holder at that position.
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        list.scrollToPosition(voice);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(voice).itemView.performClick();

        // peekNextStartedActivity is used so the wait does not consume the intent that
        // getNextStartedActivity reads afterwards.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(WatchLiveActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Without a login the follow list is refused, and the screen gets a null list.
     */
    @Test
    public void followListWithoutLoginGivesNoList() throws InterruptedException {
        new LiveListLoader(RuntimeEnvironment.getApplication()).loadFollowList(0, 20);
        waitFor(() -> followList != null);

        // The refused request yields a status whose livelist is null, not an empty list.
        assertNull(followList.livelist);
    }
}
