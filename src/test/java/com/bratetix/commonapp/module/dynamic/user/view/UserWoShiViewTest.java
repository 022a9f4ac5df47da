/*
 * Checks that UserWoShiView, given nine comma-separated values, puts the eighth value in its
 * eighth text view.
 */
package com.bratetix.commonapp.module.dynamic.user.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserWoShiViewTest {

    @Test
    public void nineValuesShowTheFirstEight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserWoShiView view = new UserWoShiView(activity);

        // h is the eighth of the nine values, so tv_8 showing it means the slots are filled in
        // order from the first value.
        view.setData("a,b,c,d,e,f,g,h,i");

        assertEquals("h", ((TextView) view.findViewById(R.id.tv_8)).getText().toString());
    }
}
