/*
 * Looks up animated emoji entries by tag in a list that emojiSvgaItems rebuilds on every call.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

import java.util.ArrayList;

import lib.util.ListUtil;

public class EmojiSvgaData {

    /**
     * Each call returns a new list that is empty as shown, so every lookup below runs a fresh
     * search.
     */
    public static ArrayList<EmojiSvgaItem> emojiSvgaItems(Resources resources) {
        return new ArrayList<EmojiSvgaItem>();
    }

    /**
     * For id "01" and tag "x" this sets the paths emoji_svga/dtbq_01.png and
     * emoji_svga/dtbq_01.svga and the tag em_svga_x, so a caller's tag must include the em_svga_
     * prefix to match.
     */
    private static void addEmojiItem(ArrayList<EmojiSvgaItem> list, String id, String name, String tag) {
        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = name;
        item.pngassetspath = "emoji_svga/dtbq_" + id + ".png";
        item.svgaassetspath = "emoji_svga/dtbq_" + id + ".svga";
        item.tag = "em_svga_" + tag;
        list.add(item);
    }

    /**
     * Linear search by exact tag that returns the first match's svga path, or "" when nothing
     * matches.
     */
    public static String findSvgaAssetPath(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> list = emojiSvgaItems(resources);
        if (!ListUtil.isEmptyOrNull(list)) {
            for (EmojiSvgaItem item : list) {
                if (tag.equals(item.tag)) {
                    return item.svgaassetspath;
                }
            }
        }
        return "";
    }

    /**
     * Same search as findSvgaAssetPath but returns the whole item, or null when no tag matches.
     */
    public static EmojiSvgaItem findEmojiItemByTag(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> list = emojiSvgaItems(resources);
        if (!ListUtil.isEmptyOrNull(list)) {
            for (EmojiSvgaItem item : list) {
                if (tag.equals(item.tag)) {
                    return item;
                }
            }
        }
        return null;
    }
}
