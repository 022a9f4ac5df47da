/*
 * Collects html pieces in one StringBuilder in call order. toSpannable parses the whole text again
 * on every call, using the legacy mode of Html.fromHtml.
 */
package com.bratetix.htmlspanner.generater;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * 拼接一段html文本（文字、带颜色的文字、图片），再转成Spannable显示
 */
public class HtmlString {

    private final StringBuilder html = new StringBuilder();

    /**
     * 追加一段已是html的文本
     */
    public void appendString(String str) {
        // Added as is, so any markup in the string is kept and parsed later.
        html.append(str);
    }

    public void appendTxt(HtmlText text) {
        html.append(text.toString());
    }

    public void appendImg(HtmlImage image) {
        html.append(image.toString());
    }

    public Spannable toSpannable() {
        return new SpannableString(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public String toString() {
        return html.toString();
    }
}
