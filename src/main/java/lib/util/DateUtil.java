/*
 * Converts between millisecond times, Calendar arithmetic and date text. Each call makes its own
 * SimpleDateFormat, so no formatter is shared between threads. The parsing overloads turn bad
 * input into 0 or the original text instead of throwing, and the getDateOff chains build on them:
 * text is parsed to milliseconds, moved with Calendar.add, then formatted again. getFixedTime
 * picks between a relative count and pattern text for list display.
 */
package lib.util;

import android.content.res.Resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Times are milliseconds since 1970 and are shown in the device's time zone.
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";
    /**
     * 86,400,000 ms, a fixed length, so relative day counts are 24-hour spans, not calendar days,
     * also across a daylight saving change.
     */
    private static final long DAY_MS = 24L * 3600L * 1000L;
    private static final long HOUR_MS = 3600L * 1000L;

    public static long getCurrentMS() {
        return System.currentTimeMillis();
    }

    /**
     * The current moment as milliseconds since 1970 UTC, the same on every device whatever its
     * zone; used for signed timestamps.
     */
    public static long getCurrentUtcMS() {
        return System.currentTimeMillis();
    }

    /**
     * Start of today, 00:00:00.000 local time.
     */
    public static long getCurrentDayMS() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY, not HOUR, so the 24-hour field is zeroed whatever the AM/PM half.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(getCurrentMS(), pattern);
    }

    public static String formatDate(long ms, String pattern) {
        // The default locale decides names such as months and weekdays in patterns like "MMM" or
        // "EEE".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * Parses date text written in pattern; text that does not match gives 0.
     */
    public static long formatDate(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            // 0 is also the value of 1970-01-01 00:00 UTC, so a caller cannot tell that moment
            // from a failed parse.
            return 0;
        }
    }

    /**
     * Rewrites date text from one pattern to another: "2024-03-05 10:00:00" read with
     * "yyyy-MM-dd HH:mm:ss" and written with "yyyy/MM/dd" gives "2024/03/05". Text that does
     * not match is returned as given.
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            // A null date gives empty text, unlike the two-argument overload, which gives 0.
            return "";
        }
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * ms moved by amount units of a Calendar field, e.g. (now, Calendar.YEAR, -20).
     */
    public static long getDateOff(long ms, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        // Calendar.add carries into larger fields and clamps the day: January 31 plus one MONTH
        // gives the last day of February.
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /**
     * A "yyyy-MM-dd" date moved by amount units of a Calendar field.
     */
    public static long getDateOff(String date, int field, int amount) {
        // A date that does not parse becomes 0 first, so the result is 1970-01-01 UTC moved by the
        // amount.
        return getDateOff(formatDate(date, DEFAULT_PATTERN), field, amount);
    }

    /**
     * A date written in pattern moved by amount units of a Calendar field, written in the same
     * pattern: ("2024-1-01", Calendar.MONTH, 1, "yyyy-MM-dd") gives "2024-02-01".
     */
    public static String getDateOff(String date, int field, int amount, String pattern) {
        return formatDate(getDateOff(formatDate(date, pattern), field, amount), pattern);
    }

    public static long getDateOffCurrent(int field, int amount) {
        return getDateOff(getCurrentMS(), field, amount);
    }

    /**
     * Day of the week as Calendar counts it: 1 is Sunday, 7 is Saturday.
     */
    public static int getDayInWeek(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayInWeek(String date, String pattern) {
        return getDayInWeek(formatDate(date, pattern));
    }

    /**
     * Splits a remaining time into {hours, minutes, seconds}: 3725000 gives {1, 2, 5}. A
     * negative time counts as 0.
     */
    public static int[] formatCountDownTime(long ms) {
        // Hours are not wrapped at 24: 90000000 ms gives {25, 0, 0}.
        long seconds = Math.max(ms, 0) / 1000L;
        int hour = (int) (seconds / 3600L);
        int minute = (int) (seconds % 3600L / 60L);
        int second = (int) (seconds % 60L);
        return new int[]{hour, minute, second};
    }

    /**
     * A time shown for a list: within the last day it reads relative to now ("5分钟前"),
     * older or future times are written with pattern.
     */
    public static String getFixedTime(Resources res, long ms, String pattern) {
        return getFixedTime(res, ms, pattern, 1);
    }

    /**
     * As above, with relative text for times up to relativeDays days back.
     */
    public static String getFixedTime(Resources res, long ms, String pattern, int relativeDays) {
        long now = getCurrentMS();
        long passed = now - ms;
        // Future times (negative passed) and times older than the window fall through to the
        // pattern; the product is computed in long because DAY_MS is long.
        if (passed >= 0 && passed < relativeDays * DAY_MS) {
            // Minutes below one hour, hours below one day, whole days otherwise, each rounded
            // down: 90 minutes ago gives "1小时前", and 0 to 59 seconds ago gives "0分钟前". The day
            // branch is reached only when relativeDays is above 1.
            return passed < HOUR_MS ? passed / 60000L + "分钟前" : passed < DAY_MS ? passed / HOUR_MS + "小时前" : passed / DAY_MS + "天前";
        }
        // The locale of the Resources configuration decides the absolute form, with the device
        // default when res is null.
        Locale locale = res != null ? res.getConfiguration().locale : Locale.getDefault();
        return new SimpleDateFormat(pattern, locale).format(new Date(ms));
    }
}
