/*
 * Serializable holder for a DynamicItem list, a content_mode using the three CONTENT_ codes
 * declared here, a total count kept as text, and a user id.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDyanmicListStatus implements Serializable {
    public ArrayList<DynamicItem> list;
    public static final int CONTENT_NORMAL =0;//所有图文
    public static final int CONTENT_PIC =1;//带图片的图文
    public static final int CONTENT_VIDEO =2;//视频
    public int content_mode;
    public String dynamic_totalnum;
    public String userid;
}
