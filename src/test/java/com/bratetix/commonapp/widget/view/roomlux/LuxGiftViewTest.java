/*
 * Checks that LuxGiftView queues a LuxGift carrying the svga path set on the gift info, once the
 * work posted to the main looper has run.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bratetix.live.entity.SGGInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The room's luxury gifts queue up and play one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class LuxGiftViewTest {

    /**
     * A gift that names its own svga plays that animation.
     */
    @Test
    public void giftWithItsOwnSvgaPlaysIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LuxGiftView luxView = new LuxGiftView(activity);
        activity.setContentView(luxView);
        luxView.init();
        SGGInfo info = new SGGInfo();
        info.setGiftid("9001");
        info.setGiftflash("static_data/gift/fireworks.svga");

        // Queueing can be posted to the main looper, so the looper is idled before the queue is
        // read.
        luxView.addLuxGift(info);
        shadowOf(Looper.getMainLooper()).idle();

        // The first entry is read through the view's giftQueue field and must carry the info's
        // path unchanged.
        assertEquals("static_data/gift/fireworks.svga", ((LuxGift) luxView.giftQueue.get(0)).svga);
        luxView.release();
    }
}
