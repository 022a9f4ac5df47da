package com.bratetix.commonbase.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarViewTest {

    /**
     * Built as from XML with no orientation, the status spacer and the extra band stack: the view
     * is as tall as both together and the band spans the full width.
     */
    @Test
    public void spacersStack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarView view = new StatusBarView(activity, Robolectric.buildAttributeSet().build());
        view.setHeightAndColor(Color.BLACK, 60, 40);

        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        assertEquals(100, view.getMeasuredHeight());
        assertEquals(1080, view.getChildAt(1).getWidth());
    }
}
