/*
 * Checks that OtoTimerView's extendCountDown adds whole minutes to a running countdown and keeps
 * the seconds. It reads the two-digit minute and second text views.
 */
package com.bratetix.commonapp.oto.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtoTimerViewTest {

    /**
     * Extending 2:05 left by 2 minutes shows 4:05, keeping the whole minutes that were left.
     */
    @Test
    public void extendKeepsWholeMinutesLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OtoTimerView view = new OtoTimerView(activity);
        // 125 seconds is 2:05. Adding 2 minutes must give 4:05, shown as "04" and "05".
        view.startCountDown(125, false);

        view.extendCountDown(2);

        assertEquals("04", ((TextView) view.findViewById(R.id.tv_minute)).getText().toString());
        assertEquals("05", ((TextView) view.findViewById(R.id.tv_second)).getText().toString());
        // Stops the timer so its scheduled ticks do not run past the end of the test.
        view.stopTimer();
    }
}
