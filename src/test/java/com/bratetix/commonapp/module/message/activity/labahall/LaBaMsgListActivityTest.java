/*
 * Checks that the horn message list shows each message's time in a readable form. It puts one item
 * into the shared XmppDbManager instance and starts the list screen. It then lays out the
 * RecyclerView and compares the first row's time text with DateUtil's formatting of the same
 * milliseconds.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.smack.XmppDbManager;

import java.util.ArrayList;

import lib.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaBaMsgListActivityTest {

    /**
     * A horn message's time (milliseconds) shows as a time a user reads.
     */
    @Test
    public void hornTimeIsReadable() {
        LaBaItemData item = new LaBaItemData();
        item.content = "Hi all";
        // Two days back: 2 × 24 × 3600 × 1000 = 172,800,000 ms before now, kept as a decimal
        // string because item.time is text.
        item.time = String.valueOf(DateUtil.getCurrentMS() - 2 * 24 * 3600 * 1000L);
        // The list is replaced, not appended to, so this item is the only horn message the screen
        // can show.
        XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).laBaItems = new ArrayList<>();
        XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).laBaItems.add(item);

        LaBaMsgListActivity activity = Robolectric.buildActivity(LaBaMsgListActivity.class).setup().get();
        // Runs the work the screen posted to the main looper while starting, so the adapter holds
        // the item before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // A RecyclerView makes no child views until it is measured and laid out; without these two
        // calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView time = list.getChildAt(0).findViewById(R.id.tv_time);
        // The expected text uses the same pattern, month-day hour:minute, and the same parsed
        // milliseconds as the item.
        assertEquals(DateUtil.formatDate(Long.parseLong(item.time), "MM-dd HH:mm"), time.getText().toString());
    }
}
