/*
 * Checks that DateUtil converts between date text and epoch milliseconds in a given pattern and
 * shifts dates by calendar fields. It also checks that it splits a countdown into hours, minutes
 * and seconds, and labels recent times in Chinese relative to now.
 */
package lib.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilTest {

    @Test
    public void datesAreParsedAndWrittenInTheirPattern() {
        // Parses to milliseconds, then formats those milliseconds with another pattern. The
        // three-argument call at the next step is expected to do both steps in one.
        long ms = DateUtil.formatDate("2024-03-05 08:09:10", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2024/03/05", DateUtil.formatDate(ms, "yyyy/MM/dd"));
        assertEquals("2024/03/05", DateUtil.formatDate("2024-03-05 08:09:10", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
        // text that does not match gives 0, so trial-date checks against "" never pass
        assertEquals(0, DateUtil.formatDate("", "yyyy-MM-dd"));
    }

    @Test
    public void calendarArithmeticForTheSignCalendar() {
        // the month after January, and the day before it: the last day of January
        String next = DateUtil.getDateOff("2024-1-01", Calendar.MONTH, 1, "yyyy-MM-dd");
        // The input's one-digit month is expected to parse under MM and come out zero-padded.
        assertEquals("2024-02-01", next);
        assertEquals("31", DateUtil.formatDate(DateUtil.getDateOff(next, Calendar.DATE, -1), "d"));
        // 3 March 2024 was a Sunday, which Calendar counts as 1
        assertEquals(1, DateUtil.getDayInWeek("2024-03-03", "yyyy-MM-dd"));
    }

    @Test
    public void countDownSplitsIntoHoursMinutesSeconds() {
        // 3725000 ms is 3725 s, which is 1 h (3600 s) + 2 min (120 s) + 5 s.
        assertArrayEquals(new int[]{1, 2, 5}, DateUtil.formatCountDownTime(3725000L));
        // A time already past is expected to give all zeros rather than negative parts.
        assertArrayEquals(new int[]{0, 0, 0}, DateUtil.formatCountDownTime(-10L));
    }

    @Test
    public void recentTimesReadInChinese() {
        // Each time is an offset back from the current moment, so the labels are checked without a
        // fixed clock. null is passed for the first argument in every call.
        long now = DateUtil.getCurrentMS();
        assertEquals("5分钟前", DateUtil.getFixedTime(null, now - 5 * 60000L, "MM-dd HH:mm"));
        assertEquals("2小时前", DateUtil.getFixedTime(null, now - 2 * 3600000L, "MM-dd HH:mm"));
        assertEquals("3天前", DateUtil.getFixedTime(null, now - 3 * 86400000L, "MM-dd HH", 10));
    }
}
