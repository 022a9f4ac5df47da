/*
 * A single static pass over outgoing chat text; a null message gives an empty string.
 */
package com.bratetix.commonapp.util;

/**
 * Cleans chat text before it is sent: control characters become spaces, runs of blank lines
 * shrink to one line break and the ends are trimmed.
 */
public class TextFilter {

    public static String filter(String msg) {
        if (msg == null) {
            return "";
        }
        // \r and \t are control characters too, so they become spaces.
        String text = msg.replaceAll("[\\p{Cntrl}&&[^\n]]", " ");
        // Only adjacent \n are merged: "a\n\n\nb" gives "a\nb".
        text = text.replaceAll("\n{2,}", "\n");
        return text.trim();
    }
}
