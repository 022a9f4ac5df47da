/*
 * Robolectric test of the props tip screen. Ticking its "not today" box and confirming must close
 * the screen and leave the stored props check reporting that no check is needed.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.userlaunch.DaoJuCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoJuTipActivityTest {

    /**
     * Closing the tip with "not today" ticked stops the props check for the rest of the day.
     */
    @Test
    public void notTodayStopsTheCheckForToday() {
        DaoJuTipActivity activity = Robolectric.buildActivity(DaoJuTipActivity.class).setup().get();
        // noTipView is reached directly as a field, so it has to stay visible to this package.
        activity.noTipView.setChecked(true);
        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(activity.isFinishing());
        // Read back from the application's stored cache rather than from the activity.
        DaoJuCheck check = DaoJuCheck.getCache(RuntimeEnvironment.getApplication());
        assertFalse(check.needCheck());
    }
}
