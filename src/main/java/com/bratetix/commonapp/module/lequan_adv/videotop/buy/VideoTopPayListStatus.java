/*
 * Holds the video top price items together with the two pay type strings, androidalitype and
 * androidwxtype, as one serializable status object.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.buy;

import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The video top price list with the pay types offered; list is null when loading failed.
 */
public class VideoTopPayListStatus implements Serializable {
    public ArrayList<VideoTopPayItem> list;
    public String androidalitype;
    public String androidwxtype;
}
