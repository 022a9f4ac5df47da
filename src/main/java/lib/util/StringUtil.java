/*
 * Static text helpers used across the app: empty checks, half-up decimal formatting, URL encoding
 * and recognition, file names from paths, clipboard copy and comma joining. The methods share no
 * state and need no call order. The float and int formatDecimal overloads both funnel into the
 * double version, so every number is rounded the same way.
 */
package lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Small string helpers shared by the whole app.
 */
public class StringUtil {

    /**
     * Matches the whole trimmed string: an http, https or ftp scheme in any letter case, "://",
     * then at least one character with no whitespace anywhere after it.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);

    public static boolean isEmptyOrNull(String str) {
        // A string of spaces is not empty here; only null and "" give true.
        return str == null || str.length() == 0;
    }

    /**
     * Formats a number with a DecimalFormat pattern, rounding half up: 1.25f with "0.0" gives
     * "1.3", 5 with "00" gives "05".
     */
    public static String formatDecimal(double value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        // DecimalFormat rounds half-even by default; half-up makes 0.125 with "0.00" give "0.13"
        // instead of "0.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatDecimal(float value, String pattern) {
        // through the decimal text, so 1.25f stays 1.25 and is not widened to 1.2499999
        return formatDecimal(Double.parseDouble(Float.toString(value)), pattern);
    }

    public static String formatDecimal(int value, String pattern) {
        return formatDecimal((double) value, pattern);
    }

    /**
     * Url-encodes text as UTF-8; null gives "".
     */
    public static String encodeURL(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback of returning the text
            // unencoded is not expected to run.
            return str;
        }
    }

    /**
     * The file name at the end of a path or address, without its query: "http://a/b/c.mp3?x=1"
     * gives "c.mp3". Null or a path ending in "/" gives "".
     */
    public static String splitFileName(String path) {
        if (path == null) {
            return "";
        }
        // The query is cut off before looking for the last slash, so a slash inside the query
        // cannot be taken as the path's end: "a/b?x=c/d" becomes "a/b" and then "b".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // With no slash, lastIndexOf gives -1 and the whole string is returned: "c.mp3" gives
        // "c.mp3".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isURL(String str) {
        return str != null && URL_PATTERN.matcher(str.trim()).matches();
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // "text" is the clip's label; the content is the given text.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Joins the items with commas in list order; null or empty gives "".
     */
    public static String stringList(ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
