/*
 * Describes one selectable tag with its icons, an int type, an optional gift link and list state
 * such as position and selection.
 */
package com.bratetix.commonapp.pojo.tag;

import java.io.Serializable;

public class TagItem implements Serializable {

    public static final String TAG_TYPE_FOLLOW = "follow";

    public static final int TAG_TYPE_NORMAL = 0;
    public static final int TAG_TYPE_LIVEHOT = 1;
    public static final int TAG_TYPE_VOICEHOT = 2;

    public String id;
    public String name;
    public String img;
    public String image;//'图标URL',
    public String img2;//'选中图标URL',
    public int tag_type = TAG_TYPE_NORMAL;//标签类型
    public String gift_id;
    public String gift_name;
    /**
     * Starts at -1, which is outside any list index.
     */
    public int position = -1;
    public boolean selected;
    public boolean isEmpty = false;

    /**
     * Compares a tag string with the "follow" constant, which is kept apart from the int tag_type
     * values; a null tag gives false.
     */
    public static boolean isFollowTag(String tag) {
        return TAG_TYPE_FOLLOW.equals(tag);
    }
}
