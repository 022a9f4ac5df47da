/*
 * Checks that giving DynamicTopView_B an empty item list, after the view already has a size,
 * leaves its first child, a RecyclerView, with an adapter holding no items.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicTopView_BTest {

    @Test
    public void emptyListOnALaidOutViewShowsNoTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicTopView_B view = new DynamicTopView_B(activity);
        // Lays the view out at 1000 by 100 before setData, so the data is set on a view that
        // already has a width and height.
        view.layout(0, 0, 1000, 100);

        view.setData(activity, new ArrayList<DynamicTopItem>());

        assertEquals(0, ((RecyclerView) view.getChildAt(0)).getAdapter().getItemCount());
    }
}
