/*
 * Checks under Robolectric that ShopTopView accepts an empty tab list after it has been laid out
 * at 1080 by 120 px. There is no assertion, so the test passes only if setData throws nothing.
 */
package com.bratetix.commonapp.module.shop.topview;

import android.app.Activity;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTopViewTest {

    /**
     * An empty tab list given after the first layout binds without dividing by zero.
     */
    @Test
    public void emptyListAfterLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopTopView view = new ShopTopView(activity);
        // Laying out first gives the view a nonzero width before the empty list arrives, so any
        // per-tab split of that width meets a tab count of zero.
        view.layout(0, 0, 1080, 120);
        view.setData(activity, new ArrayList<ShopTopItem>());
    }
}
