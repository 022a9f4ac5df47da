/*
 * Serializable holder pairing a dynamic content mode with a list of tags; the public fields are
 * set and read directly, with no checks.
 */
package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicTagStatus implements Serializable {

    /**
     * Codes 0 to 8 for content kinds; dynamicContentMode is a plain int, so nothing limits it to
     * these values.
     */
    public static final int CONTENT_NORMAL = 0;
    public static final int CONTENT_PIC = 1;
    public static final int CONTENT_VIDEO = 2;
    public static final int CONTENT_VIDEO_NEAR = 3;
    public static final int CONTENT_VIDEO_ATTENTION = 4;
    public static final int CONTENT_VIDEO_HOT = 5;
    public static final int CONTENT_VIDEO_RANDOM = 6;
    public static final int CONTENT_DYNAMIC_ATTENTION = 7;
    public static final int CONTENT_PIC_ATTENTION = 8;

    public int dynamicContentMode;

    public ArrayList<TagItem> tags;

}
