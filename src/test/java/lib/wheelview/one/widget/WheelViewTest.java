/*
 * Checks WheelView under Robolectric with a paused looper. The first test checks that a selection
 * index set before any data is applied once data arrives. The second shows a wheel on an Activity,
 * scrolls it and lets it snap. It expects the row at rest to reach the item-selected listener and
 * a joined second wheel to be refilled from a map keyed by the first wheel's item.
 */
package lib.wheelview.one.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lib.wheelview.one.adapter.SimpleWheelAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class)
public class WheelViewTest {

    /**
     * The application context is enough to build wheels. scrollRows creates an Activity only where
     * a wheel must be attached and laid out.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Shows the wheel on a screen, scrolls it by rows less a quarter row and lets it come to
     * rest.
     */
    private static void scrollRows(WheelView<?> wheel, int rows) {
        // setup takes the Activity through create, start and resume, so the content view set next
        // gets attached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(wheel, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children exist only after the first layout pass, so the looper must be idled before the
        // row height is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first child's height is taken as the height of every row.
        int rowHeight = wheel.getChildAt(0).getHeight();
        // With 40 px rows and rows 2, for example, this scrolls 80 - 10 = 70 px. That leaves the
        // wheel a quarter row short, so the snap has to finish the move.
        wheel.smoothScrollBy(rows * rowHeight - rowHeight / 4, 100);
        // Two seconds covers the 100 ms scroll and the snap that follows it on the paused looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aSelectionSetBeforeTheDataAppliesWhenTheDataComes() {
        WheelView<Integer> wheel = new WheelView<>(context);
        wheel.setWheelAdapter(new SimpleWheelAdapter<Integer>(context));
        // Index 24 is set while the adapter holds no data. Because ages start at 1, position 24 is
        // expected to hold 25.
        wheel.setSelection(24);
        ArrayList<Integer> ages = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            ages.add(i);
        }
        wheel.setWheelData(ages);
        assertEquals(Integer.valueOf(25), wheel.getSelectionItem());
    }

    @Test
    public void theMiddleRowAtRestIsReportedAndDrivesTheJoinedWheel() {
        WheelView<String> provinces = new WheelView<>(context);
        WheelView<String> cities = new WheelView<>(context);
        provinces.setWheelSize(5);
        provinces.setWheelAdapter(new SimpleWheelAdapter<String>(context));
        cities.setWheelAdapter(new SimpleWheelAdapter<String>(context));
        provinces.setWheelData(new ArrayList<>(Arrays.asList("A", "B", "C")));
        HashMap<String, List<String>> map = new HashMap<>();
        map.put("A", Arrays.asList("a1", "a2"));
        map.put("B", Arrays.asList("b1", "b2"));
        map.put("C", Arrays.asList("c1"));
        cities.setWheelData(map.get("A"));
        // The cities wheel is put on a2 before joining. After provinces settles on C, it must show
        // c1, C's only city, which proves it was refilled and reselected.
        cities.setSelection(1);
        provinces.join(cities);
        // join links the cities wheel and joinData gives the map from each province to its cities.
        // Both are called before the scroll, so the snap can refill cities.
        provinces.joinData(map);
        // A one-element array lets the anonymous listener store its result while the captured
        // variable stays final.
        final String[] reported = new String[1];
        provinces.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                // Position and item together, so "2C" checks both at once.
                reported[0] = position + s;
            }
        });

        // two rows down, the scroll ending a quarter row short and snapping on
        scrollRows(provinces, 2);

        assertEquals("2C", reported[0]);
        assertEquals("C", provinces.getSelectionItem());
        assertEquals("c1", cities.getSelectionItem());
    }
}
