/*
 * Tests the room's fly message views. NormalFlyMsgView gets a message whose image is already in
 * its bitmap cache, and must add the message's view and later remove it as fake time passes.
 * MarqueeFlyMsgView is subclassed so onCallToShowFlyMsg only records each item. The tests end each
 * shown message by hand through MarqueeFlyMsgAnimListener.onAnimationEnd, and registerBus and
 * unregisterAndStop bracket each run.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
        // Idles the looper so the work posted on attaching the view has run before the test fills
        // its cache fields.
        shadowOf(Looper.getMainLooper()).idle();
        flyView.bitmapCache = new HashMap<>();
        // Puts the image the item names into the view's cache with a reference count of 1, so
        // showing it needs no file or network load.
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
        // Five fake seconds are meant to outlast the whole flight of the message, including its
        // stay time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0, flyView.messageContainer.getChildCount());
    }

    /**
     * Marquee messages that finish loading while the shown one ends are each shown once, in the
     * order they came.
     */
    @Test
    public void everyMarqueeMessageIsShownOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FlyMsgItem> shown = new ArrayList<>();
        // the view asks for each message to be shown; its display time is ended below
        MarqueeFlyMsgView flyView = new MarqueeFlyMsgView(activity) {
            @Override
            public void onCallToShowFlyMsg(FlyMsgItem item) {
                shown.add(item);
            }
        };
        activity.setContentView(flyView);
        flyView.registerBus();
        MarqueeFlyMsgAnimListener shownEnds = new MarqueeFlyMsgAnimListener(flyView);
        List<FlyMsgItem> sent = new ArrayList<>();
        // 20000 messages give the loader thread and the main thread many chances to interleave. A
        // lost or repeated message breaks the count or order check at the end.
        for (int i = 0; i < 20000; i++) {
            FlyMsgItem item = new FlyMsgItem();
            item.msg = "notice " + i;
            item.textscroll = "2";
            sent.add(item);
        }
        // the loading pool hands each message on while the main thread ends the shown ones
        Thread loader = new Thread(() -> {
            // Enqueues the messages in sent order from this thread. The short spin between calls
            // spreads them out so they overlap the main thread ending shown messages.
            for (FlyMsgItem item : sent) {
                flyView.enqueue(item);
                for (int spin = 0; spin < 50; spin++) {
                    Thread.onSpinWait();
                }
            }
        });
        loader.start();
        int ended = 0;
        // The loop ends only after 50 idle rounds in a row, counted once the loader has finished
        // and nothing new is shown. Each newly shown message resets the count.
        for (int idle = 0; idle < 50; ) {
            if (shown.size() > ended) {
                ended++;
                // Ends one shown message at a time, keeping pace with what the view asked to show,
                // as a finished animation would. The animation argument is null.
                shownEnds.onAnimationEnd(null);
                idle = 0;
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                if (!loader.isAlive()) {
                    idle++;
                    Thread.sleep(1);
                }
            }
        }
        flyView.unregisterAndStop();

        // Same count and the same objects in the same order: nothing lost, doubled or reordered.
        assertEquals(sent.size(), shown.size());
        for (int i = 0; i < sent.size(); i++) {
            assertSame(sent.get(i), shown.get(i));
        }
    }

    /**
     * A marquee message that comes after the room was paused and resumed is still shown.
     */
    @Test
    public void marqueeMessageAfterPauseAndResumeIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<FlyMsgItem> shown = new ArrayList<>();
        MarqueeFlyMsgView flyView = new MarqueeFlyMsgView(activity) {
            @Override
            public void onCallToShowFlyMsg(FlyMsgItem item) {
                shown.add(item);
            }
        };
        activity.setContentView(flyView);
        // The style for the marquee message, with textscroll "2" and staytime "500"; the other
        // fields are "0" except color and size.
        CostumFlyMsgExtra extra = new Gson().fromJson("{textscroll:'2',color:'#ffffff',size:'14',staytime:'500',"
                + "pl:'0',pr:'0',sizetop:'0',nl:'0',nt:'0',nr:'0',nb:'0',pos:'0',asize:'0',aleft:'0',atop:'0'}",
                CostumFlyMsgExtra.class);
        flyView.registerBus();
        // The show may arrive through another thread, so the loop polls up to 100 times with 20 ms
        // sleeps and looper idles.
        flyView.requestShow(extra, new FlyMsgItem());
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ends the first message's display, then stops and re-registers the view the way a room
        // pause and resume would.
        new MarqueeFlyMsgAnimListener(flyView).onAnimationEnd(null);
        flyView.unregisterAndStop();
        flyView.registerBus();

        FlyMsgItem later = new FlyMsgItem();
        flyView.requestShow(extra, later);
        for (int i = 0; i < 100 && shown.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        flyView.unregisterAndStop();

        // The later item must still be shown after the restart, as the second one recorded.
        assertEquals(2, shown.size());
        assertSame(later, shown.get(1));
    }
}
