/*
 * Checks how LiveListAdapter.onListLoaded handles pages. The list passed in is the one the adapter
 * shows, so its size after each call tells whether a page replaced it, was appended or was
 * ignored. items builds n empty LiveItems.
 */
package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveListAdapterTest {

    private static ArrayList<LiveItem> items(int n) {
        ArrayList<LiveItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new LiveItem());
        }
        return list;
    }

    /**
     * The first page replaces the list, a later page is appended, and a failed request (null)
     * keeps what is shown.
     */
    @Test
    public void pagesReplaceAppendAndSurviveAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<LiveItem> shown = items(3);
        LiveListAdapter adapter = new LiveListAdapter(activity);
        // setList, setRecyclerView and init all run before the first load; the RecyclerView is
        // bare and never laid out.
        adapter.setList(shown);
        adapter.setRecyclerView(new RecyclerView(activity));
        adapter.init();

        // With the third argument 0, the first page, the two new items replace the three shown:
        // size 2.
        adapter.onListLoaded(null, shown, 0, 2, 0, items(2));
        assertEquals(2, shown.size());
        // Third argument 1, a later page: its one item is appended, 2 + 1 = 3.
        adapter.onListLoaded(null, shown, 1, 2, 0, items(1));
        assertEquals(3, shown.size());
        // A null page at third argument 2 changes nothing, so all 3 stay.
        adapter.onListLoaded(null, shown, 2, 2, 0, null);
        assertEquals(3, shown.size());
    }
}
