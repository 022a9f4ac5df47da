/*
 * Checks seat rules directly on LianMaiPkView and AudioAUserView hosted by a bare Activity. The
 * first test places users through the view's own getPositionIndex and getSeatIndex mappings. It
 * then checks which seat the view takes as the signed-in user's and which user a seat tap reports.
 * The second test sets statuses keyed by seat number and queries them with the seat number as a
 * string.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.live.entity.MicStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The seat rules the room screens rest on: which seat is the signed-in user's (for the speaking
 * notices), what a seat tap reports, and a locked seat.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatViewsTest {

    @Test
    public void selfSeatAndSeatTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCache.getInstance().getCache().userid = "10001";
        LianMaiPkView view = new LianMaiPkView(activity);
        final MicStatusInfo.User[] tapped = new MicStatusInfo.User[1];
        view.setListener(new LianMaiPkView.Listener() {
            @Override
            public void onSeatClick(int index, MicStatusInfo.User user) {
                tapped[0] = user;
            }
        });
        // With no mic users set yet, the view must not report the signed-in user as seated.
        assertFalse(view.isSelfInSeat());

        HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
        // The later users.get(1) check only finds this 10004 user if getPositionIndex(1) returns
        // 1.
        users.put(view.getPositionIndex(1), user("10004"));
        users.put(view.getSeatIndex(3), user("10001"));
        view.setMicUsers(users, new HashMap<Integer, String>());

        assertTrue(view.isSelfInSeat());
        // 10001 was stored under getSeatIndex(3), and the view must report that seat as self index
        // 2.
        assertEquals(2, view.getSelfIndex());
        view.seats[1].performClick();
        // assertSame requires the listener to receive the very User object taken from the map, not
        // an equal one.
        assertSame(users.get(1), tapped[0]);
    }

    @Test
    public void lockedSeat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioAUserView view = new AudioAUserView(activity);
        HashMap<Integer, String> statuses = new HashMap<>();
        // Only seat 3 is marked LOCK, so seat 4, which has no entry, and HOST_SEAT must both read
        // as unlocked.
        statuses.put(3, MicStatusInfo.LOCK);
        view.setMicStatuses(statuses);

        assertTrue(view.isSeatLocked("3"));
        assertFalse(view.isSeatLocked("4"));
        assertFalse(view.isSeatLocked(AudioAUserView.HOST_SEAT));
    }

    private static MicStatusInfo.User user(String userid) {
        MicStatusInfo.User user = new MicStatusInfo.User();
        user.userid = userid;
        user.nickname = "u" + userid;
        return user;
    }
}
