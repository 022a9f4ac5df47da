/*
 * Checks that FunctionHorView.setData replaces the shown list instead of appending to it, by
 * calling it twice and reading the FunctionAdapter attached to rv_functions.
 */
package com.bratetix.commonapp.module.personal.special;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.adapter.FunctionAdapter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FunctionHorViewTest {

    /**
     * Builds one FunctionItem per tag, in argument order, with only tag set; no arguments give an
     * empty list.
     */
    private static ArrayList<FunctionItem> functions(String... tags) {
        ArrayList<FunctionItem> list = new ArrayList<>();
        for (String tag : tags) {
            FunctionItem item = new FunctionItem();
            item.tag = tag;
            list.add(item);
        }
        return list;
    }

    /**
     * A second list given to the strip replaces the first one.
     */
    @Test
    public void newListReplacesTheShownOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionHorView view = new FunctionHorView(activity);
        RecyclerView list = view.findViewById(R.id.rv_functions);

        view.setData(null, functions("signin", "prop"));
        view.setData(null, functions("task", "level", "qrcode"));

        FunctionAdapter adapter = (FunctionAdapter) list.getAdapter();
        // Two items and then three: a count of 3 rather than 5 shows nothing was appended, and
        // "task" at index 0 shows the first list's "signin" is gone.
        assertEquals(3, adapter.getItemCount());
        assertEquals("task", adapter.getItem(0).tag);
    }
}
