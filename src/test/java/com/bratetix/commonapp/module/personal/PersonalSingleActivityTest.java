/*
 * Robolectric test of the one-to-one switch on the personal settings screen. It seeds a price on
 * the logged-in account's stub profile, flips the switch, then waits first for the server profile
 * and then for the re-read user cache before checking the switch.
 */
package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalSingleActivityTest {

    /**
     * Turning the one-to-one switch on in the personal centre saves it on the server with the
     * user's price, and the switch stays on once the user is read again.
     */
    @Test
    public void oneToOneSwitchIsSaved() throws InterruptedException {
        Store.Account me = PersonalActivityTest.login("13900001716");
        // Set before the screen is built, so the price can be checked afterwards to confirm it was
        // saved unchanged.
        me.profile.put("onetoone_money", "20");
        PersonalSingleActivity activity = Robolectric.buildActivity(PersonalSingleActivity.class).setup().get();

        CompoundButton toggle = activity.findViewById(R.id.sb_1v1);
        // setChecked notifies the switch's change listener just as a tap would.
        toggle.setChecked(true);
        PersonalActivityTest.waitFor(() -> "1".equals(me.profile.get("onetoone_open")));
        assertEquals("1", me.profile.get("onetoone_open"));
        assertEquals("20", me.profile.get("onetoone_money"));
        // The cached flag becomes true only after the user is read again, which is the state the
        // final check concerns.
        PersonalActivityTest.waitFor(() -> UserCache.getInstance().getCache().isotoon);
        assertTrue(toggle.isChecked());
    }
}
