/*
 * Checks that setData copes with an empty tab list once the view has a real width: it builds the
 * view in a Robolectric activity, lays it out at 1080 by 120, then binds a new empty list, and
 * passes as long as nothing throws.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import android.app.Activity;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankSubTopViewTest {

    /**
     * An empty tab list given after the first layout binds without dividing by zero.
     */
    @Test
    public void emptyListAfterLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RankSubTopView view = new RankSubTopView(activity);
        // Layout runs before setData so the view already has a nonzero width when the empty list
        // arrives, which is the order this test covers.
        view.layout(0, 0, 1080, 120);
        view.setData(activity, new ArrayList<RankTopItem>());
    }
}
