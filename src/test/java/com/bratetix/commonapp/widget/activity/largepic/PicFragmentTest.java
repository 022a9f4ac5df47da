/*
 * Adds a PicFragment with no item to a bare FragmentActivity and checks the base fragment hooks in
 * order. After the commit, findView finds the inflated photo view and the progress view is hidden.
 * After removal findView returns null, because the views go with the fragment's view.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicFragmentTest {

    /**
     * BaseFragment's hooks: the layout set in initLayout is inflated, bindViews finds its views,
     * loadData runs last (an item-less page hides the progress), and the views go with the view.
     */
    @Test
    public void hooksBuildTheLayoutThenLoad() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PicFragment fragment = new PicFragment(null);
        // commitNow runs the transaction at once, so the fragment's view exists by the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.findView(R.id.iv_photo));
        View progress = fragment.findView(R.id.cpb_progress);
        assertEquals(View.GONE, progress.getVisibility());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.findView(R.id.iv_photo));
    }
}
