/*
 * Opens SkillTypeUsersActivity for skill type 1 with StubServer running and counts the users its
 * list adapter holds. The first test expects both seeded users of that skill. The second applies a
 * maximum price through SkillTypeFilterListener and expects the list to reload with a single user.
 */
package com.bratetix.commonapp.module.skilluser.types;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.people.network.adapter.UserListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SkillTypeUsersActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Built fresh in setUp for each test, with the skill type and name passed as intent extras.
     */
    private SkillTypeUsersActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillTypeUsersActivity.class);
        intent.putExtra("skill_type", "1");
        intent.putExtra("skill_name", "Singing");
        activity = Robolectric.buildActivity(SkillTypeUsersActivity.class, intent).setup().get();
    }

    /**
     * Counts adapter items rather than child views, so rows off screen still count. It returns 0
     * until the adapter is a UserListAdapter, which lets waitFor poll before the first load ends.
     */
    private int shownUsers() {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        return list.getAdapter() instanceof UserListAdapter ? list.getAdapter().getItemCount() : 0;
    }

    /**
     * The screen lists the users holding the skill (the two seeded anchors sing).
     */
    @Test
    public void listsTheUsersOfTheSkill() throws InterruptedException {
        waitFor(() -> shownUsers() == 2);
        assertEquals(2, shownUsers());
    }

    /**
     * A price range from the filter panel reloads the list with only the users in range.
     */
    @Test
    public void priceFilterNarrowsTheList() throws InterruptedException {
        // Waits for the first load, so the filtered reload replaces a full list instead of racing
        // it.
        waitFor(() -> shownUsers() == 2);
        SkillFilterParams params = new SkillFilterParams();
        params.price_max = "50";
        // Only price_max is set on the params; the other two arguments are passed as the strings
        // shown.
        new SkillTypeFilterListener(activity).onFilterChanged(params, "Default", "All");
        // With a maximum of 50, one of the two users remains.
        waitFor(() -> shownUsers() == 1);
        assertEquals(1, shownUsers());
    }
}
