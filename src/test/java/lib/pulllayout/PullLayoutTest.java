/*
 * Drives PullLayout with synthetic touch drags under Robolectric's paused looper. The tests count
 * the refresh and load-more callbacks and read the content's translation once the main looper has
 * run the spring-back. setUp builds a 480 x 800 layout around a view that is always at both edges,
 * so a downward drag can open the head and an upward one the foot. With the looper paused,
 * animations advance only when a test idles the main looper, so every translation check comes
 * after idleFor.
 */
package lib.pulllayout;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import lib.pulllayout.pullable.Pullable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PullLayoutTest {

    private PullLayout layout;
    private View content;
    /**
     * JUnit makes a new test instance for each test method, so both counters start at 0 in every
     * test.
     */
    private int refreshes;
    private int loads;

    /**
     * A list that is at its top and at its bottom.
     */
    private static class EdgeView extends View implements Pullable {
        EdgeView(Context context) {
            super(context);
        }

        @Override
        public boolean canPullDown() {
            return true;
        }

        @Override
        public boolean canPullUp() {
            return true;
        }
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new PullLayout(context);
        content = new EdgeView(context);
        layout.addView(content);
        layout.setPullableView((Pullable) content);
        layout.setDelayDist(150);
        layout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullLayout pullLayout) {
                loads++;
            }
        });
        // Exact 480 x 800 specs followed by layout give the layout and its child real bounds.
        // Without them, touches at x 100 would not fall inside the child.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    /**
     * Sends one DOWN, ten evenly spaced MOVEs 10 ms apart and an UP at 200 ms. drag(100, 500), for
     * example, moves the finger in 40 px steps: 140, 180, … 500.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingDownFarEnoughRefreshesOnceAndFinishRefreshCloses() {
        // the content moves half the finger's way: 400 px of drag opens the head 200 px
        drag(100, 500);
        assertEquals(1, refreshes);
        assertEquals(0, loads);

        layout.finishRefresh();
        // Advances the paused main looper by a second so the close animation finishes before the
        // translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, content.getTranslationY(), 0.01f);

        // closed again, a second pull refreshes again
        drag(100, 500);
        assertEquals(2, refreshes);
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        // Only 200 px of drag, half of the refreshing drag, is expected to fall short of
        // refreshing and to spring back to 0.
        drag(100, 300);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, refreshes);
        assertEquals(0f, content.getTranslationY(), 0.01f);
    }

    @Test
    public void pullingUpLoadsMoreUnlessTheFootIsOff() {
        // An upward drag of 400 px from 700 to 300 pulls the foot, mirroring the 400 px downward
        // pull that refreshes.
        drag(700, 300);
        assertEquals(1, loads);
        // Closes the foot and lets it settle, so the next drag starts from a closed layout.
        layout.finishPull();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // With the foot disabled, the same upward drag is expected to load nothing, and it must
        // not be taken as a refresh either.
        layout.setCanPullFoot(false);
        drag(700, 300);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
    }

    /**
     * Inside a parent, a content that takes no touch (an empty list) still lets the layout see the pull.
     */
    @Test
    public void pullOnContentThatTakesNoTouchRefreshes() {
        // The events here go through a parent FrameLayout's dispatch, which routes them to the
        // layout by its bounds, rather than straight to the layout.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(layout);
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // Steps the finger from 140 to 500 in 40 px moves, the same path as drag(100, 500).
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + 40 * i, 0));
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals(1, refreshes);
    }
}
