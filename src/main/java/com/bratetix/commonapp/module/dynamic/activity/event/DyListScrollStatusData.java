/*
 * Serializable event that tells the dynamic list whether videos may play. status holds
 * STATUS_SCROLL, which pauses, or STATUS_STOP, which allows autoplay.
 */
package com.bratetix.commonapp.module.dynamic.activity.event;

import java.io.Serializable;

/**
 * 动态列表是否可以播放视频
 */
public class DyListScrollStatusData implements Serializable {

    /**
     * A new instance starts at 0, which equals STATUS_STOP.
     */
    public int status;
    /**
     * 滚动-暂停视频
     */
    public static final int STATUS_SCROLL = 1;
    /**
     * 可用-视频自动可播放
     */
    public static final int STATUS_STOP = 0;
}
