/*
 * Serializable holder for a list of DynamicItem entries plus a content_mode that takes one of the
 * three CONTENT_ codes declared here.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowDyanmicListStatus implements Serializable {
    public ArrayList<DynamicItem> list;
    public static final int CONTENT_NORMAL =0;//所有图文
    public static final int CONTENT_PIC =1;//带图片的图文
    public static final int CONTENT_VIDEO =2;//视频
    public int content_mode;
}
