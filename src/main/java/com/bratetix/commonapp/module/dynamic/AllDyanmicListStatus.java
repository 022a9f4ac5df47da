/*
 * Serializable holder for a list of DynamicItem entries together with a tag id, a hash code and a
 * query mode. The CONTENT_ constants are the integer codes described by their own comments.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class AllDyanmicListStatus implements Serializable {
    public ArrayList<DynamicItem> list;

    public static final int CONTENT_NORMAL = 0;//所有图文
    public static final int CONTENT_PIC = 1;//带图片的图文
    public static final int CONTENT_VIDEO = 2;//视频
    public static final int CONTENT_VIDEO_NEAR = 3;//附近
    public static final int CONTENT_VIDEO_HOT = 5;//最热
    public static final int CONTENT_VIDEO_RANDOM = 6;//随机
    public static final int CONTENT_NORMAL_NEAR = 7;//附近
    public String tagid;
    public int mHashCode;
    public int queryMode;
}
