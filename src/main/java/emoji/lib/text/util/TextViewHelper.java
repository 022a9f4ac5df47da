/*
 * Thin wrapper that reads a TextView's line height for sizing emoji pictures.
 */
package emoji.lib.text.util;

import android.widget.TextView;

/**
 * Measures of a TextView used to size emoji pictures.
 */
public class TextViewHelper {

    /**
     * Height in pixels of one line of the view's text.
     */
    public static int getLineHeight(TextView textView) {
        return textView.getLineHeight();
    }
}
