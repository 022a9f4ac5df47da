/*
 * Wraps the text in a font tag only when color is set. A null text prints as empty.
 */
package com.bratetix.htmlspanner.generater;

import android.text.TextUtils;

/**
 * html中的一段文字，color为空时不设颜色（如 "#ff5a5a"）
 */
public class HtmlText {
    public String text;
    public String color;

    public void setColor(int color) {
        // Drops the alpha byte: 0xFFFF5A5A gives "#FF5A5A", and 0x12 gives "#000012".
        this.color = String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    public String toString() {
        String t = text == null ? "" : text;
        if (TextUtils.isEmpty(color)) {
            return t;
        }
        return "<font color=\"" + color + "\">" + t + "</font>";
    }
}
