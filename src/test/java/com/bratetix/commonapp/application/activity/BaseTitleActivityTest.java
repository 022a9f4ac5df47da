/*
 * Checks that an EditJobActivity, built on BaseRouterActivity, fills its fields from the saved
 * UserCache and that the title bar's back view finishes it. The page content appears only after a
 * worker thread posts back to the main looper. For that reason waitForView alternates idling the
 * looper with short sleeps until the wanted view exists.
 */
package com.bratetix.commonapp.application.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    /**
     * The page hooks run after the background step: the layout is set, its views bound from the
     * user cache, and the back view of the title bar closes the page.
     */
    @Test
    public void titlePageShowsAndBackCloses() throws Exception {
        // The job is saved through saveCache before the page is built, so the value is in the
        // cache when the page binds its views.
        UserCache cache = UserCache.getInstance().getCache();
        cache.job = "teacher";
        UserCache.getInstance().saveCache(cache);

        EditJobActivity activity = Robolectric.buildActivity(EditJobActivity.class).setup().get();
        View back = waitForView(activity, R.id.iv_back);

        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("teacher", ((EditText) activity.findViewById(R.id.et_what)).getText().toString());
        // The page must be finishing right after the click, with no looper idle in between.
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The page is built on the main looper once AbsActivity's worker thread has posted back.
     */
    static View waitForView(BaseRouterActivity activity, int id) throws InterruptedException {
        // 200 rounds of a 10 ms sleep give the worker about two seconds. The looper is idled each
        // round because the posted build only runs when the looper is idled.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = activity.findViewById(id);
            if (view != null) {
                return view;
            }
            Thread.sleep(10);
        }
        // Reaching this line means the view never appeared. It is reported as a test failure
        // instead of returning null.
        throw new AssertionError("page was not built");
    }
}
