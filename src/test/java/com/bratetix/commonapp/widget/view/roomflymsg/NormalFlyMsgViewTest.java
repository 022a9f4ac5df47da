/*
 * Shows one fly message on a NormalFlyMsgView and lets the main looper's clock run five seconds,
 * well past the 500 stay time, then checks that the message has left its container. The bitmap
 * cache and reference counts are filled by hand so the view finds the image under the item's
 * filename.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

/**
 * A room's paid fly messages fly across the room.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalFlyMsgViewTest {

    /**
     * A fly message that has flown is taken off the view.
     */
    @Test
    public void finishedFlyMessageLeavesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalFlyMsgView flyView = new NormalFlyMsgView(activity);
        activity.setContentView(flyView);
        // Idle so the view is attached before messages are added.
        shadowOf(Looper.getMainLooper()).idle();
        flyView.bitmapCache = new HashMap<>();
        flyView.bitmapCache.put("fly.png", Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888));
        flyView.refCounts = new HashMap<>();
        flyView.refCounts.put("fly.png", 1);
        FlyMsgItem item = new FlyMsgItem();
        item.filename = "fly.png";
        item.msg = "hello";
        item.imgScale = 1;
        item.txtcolor = "#ffffff";
        item.staytime = 500;

        flyView.onCallToShowFlyMsg(item);
        assertEquals(1, flyView.messageContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0, flyView.messageContainer.getChildCount());
    }
}
