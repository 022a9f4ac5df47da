/*
 * Holds the tag attributes as strings and prints them as one img tag. A null field prints as the
 * text null, and values are inserted without escaping.
 */
package com.bratetix.htmlspanner.generater;

/**
 * html中的一张图片；type为图片来源（"url"），宽高为像素
 */
public class HtmlImage {
    public String type;
    public String src;
    public String width;
    public String height;

    @Override
    public String toString() {
        return "<img src=\"" + src + "\" type=\"" + type + "\" width=\"" + width + "\" height=\"" + height + "\"/>";
    }
}
