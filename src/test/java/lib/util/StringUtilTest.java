/*
 * Checks StringUtil's decimal formatting, list joining, file-name extraction and URL test, plus
 * ListUtil's null-as-empty checks and array-to-list conversion.
 */
package lib.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    @Test
    public void decimalsRoundHalfUpAndPad() {
        // 1.25 is exact in binary, so this separates half-up (1.3) from half-even (1.2). Likewise
        // 2.5 gives 3 under half-up where half-even would give 2.
        assertEquals("1.3", StringUtil.formatDecimal(1.25f, "0.0"));
        assertEquals("3", StringUtil.formatDecimal(2.5d, "0"));
        // The int overload pads to the pattern's width: 5 under "00" gives "05".
        assertEquals("05", StringUtil.formatDecimal(5, "00"));
    }

    @Test
    public void joinsAndSplitsForRequests() {
        assertEquals("3_1,4_2", StringUtil.stringList(new ArrayList<>(Arrays.asList("3_1", "4_2"))));
        // A null list is expected to give an empty string rather than "null".
        assertEquals("", StringUtil.stringList(null));
        // Everything up to the last slash and the query after the question mark are dropped.
        assertEquals("song.mp3", StringUtil.splitFileName("http://host/a/song.mp3?t=1"));
        assertTrue(StringUtil.isURL("https://live.example/x"));
        assertFalse(StringUtil.isURL("live://room/1"));
    }

    @Test
    public void listHelpersTreatNullAsEmpty() {
        // The cast picks the list overload. A bare null would be ambiguous, since an array
        // overload is also called here.
        assertTrue(ListUtil.isEmptyOrNull((ArrayList<String>) null));
        assertTrue(ListUtil.isEmptyOrNull(new String[0]));
        assertFalse(ListUtil.isEmptyOrNull(ListUtil.toList(new String[]{"a"})));
        assertEquals(Arrays.asList("a", "b"), ListUtil.toList(new String[]{"a", "b"}));
    }
}
