/*
 * Two static helpers that accept null and read or test text with surrounding whitespace ignored.
 */
package com.bratetix.commonapp.util;

import android.widget.TextView;

/**
 * 输入框文字工具
 */
public class TextUtil {

    /**
     * The view's text without leading and trailing blanks; "" for a null view or text.
     */
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String text) {
        // trim drops every character up to U+0020, so "\t\n " counts as empty.
        return text == null || text.trim().length() == 0;
    }
}
