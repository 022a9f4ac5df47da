/*
 * Converts bytes to and from Base64 text through android.util.Base64, choosing the flags for
 * encode and rewriting the alphabet before decode.
 */
package lib.util;

/**
 * Base64 text. encode writes the url and file-name safe alphabet ('-' and '_' for '+' and '/')
 * without padding, so the result can name a file; decode reads either alphabet, padded or not.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, so no newline ever ends up in a file name.
        return android.util.Base64.encodeToString(data,
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    /**
     * The bytes of Base64 text; text that is not Base64 throws IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        // Mapping '-' and '_' back to '+' and '/' lets the DEFAULT decoder read url-safe text;
        // trim drops surrounding whitespace such as a trailing newline.
        String standard = text.trim().replace('-', '+').replace('_', '/');
        return android.util.Base64.decode(standard, android.util.Base64.DEFAULT);
    }
}
