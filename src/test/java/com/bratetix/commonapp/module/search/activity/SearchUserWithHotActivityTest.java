/*
 * Types a name into the search box of SearchUserWithHotActivity, which is backed by the
 * StubServer. It then checks that a result page with its own rv_list is put into the framelayout
 * container and holds exactly one laid-out row.
 */
package com.bratetix.commonapp.module.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchUserWithHotActivityTest {

    /**
     * Unlike a plain idle(), idleFor advances the paused main looper's clock by 50 ms, so tasks
     * posted with a delay also come due. Gives up silently after 200 passes, about 10 seconds,
     * leaving the assertions to fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Typing a name shows the result page in the screen's container, over the hot list, with the
     * one user of that name.
     */
    @Test
    public void typingShowsTheResultPageOverTheHotList() throws InterruptedException {
        StubServer.start();
        SearchUserWithHotActivity activity = Robolectric.buildActivity(SearchUserWithHotActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.framelayout);
        ((EditText) activity.findViewById(R.id.et_search)).setText("Lily");
        // Waits for all three steps in order: a page added to the container, that page's rv_list
        // found, and the list having laid out at least one child view.
        waitFor(() -> container.getChildCount() > 0
                && container.findViewById(R.id.rv_list) != null
                && ((RecyclerView) container.findViewById(R.id.rv_list)).getChildCount() > 0);

        RecyclerView results = container.findViewById(R.id.rv_list);
        // Exactly one adapter item means only the single stub user with that name matched.
        assertEquals(1, results.getAdapter().getItemCount());
        // Nonzero heights show the row and the container were really measured and laid out, not
        // just attached.
        assertTrue(results.getChildAt(0).getHeight() > 0);
        assertTrue(container.getHeight() > 0);
    }
}
