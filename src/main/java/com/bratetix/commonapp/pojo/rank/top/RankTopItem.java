/*
 * Describes one ranking tab: its display name, the type key that picks the ranking, whether it
 * starts as the default, and a selected flag. The TYPE constants are the type strings this code
 * defines, and selection is a plain mutable field.
 */
package com.bratetix.commonapp.pojo.rank.top;

import java.io.Serializable;

public class RankTopItem implements Serializable {
    /**
     * A type from the response must match one of these strings exactly, since they are compared as
     * plain strings with no case folding.
     */
    public static final String TYPE_WEEK = "week";//周榜
    public static final String TYPE_LAST_MONTH = "last_month";//上月榜
    public static final String TYPE_THIS_MONTH = "this_month";//本月榜
    public static final String TYPE_MONTH = "month";//月榜
    public static final String TYPE_TOTAL = "tatal";//总榜
    public static final String TYPE_DAY = "day";//日榜
    public static final String TYPE_TUHAO = "tuhao";// 土豪榜
    public static final String TYPE_ZHUBO = "zhubo";// 主播榜
    public static final String TYPE_USER = "user";// 用户榜
    public static final String TYPE_GIFT = "gift";// 礼物榜
    public static final String TYPE_GAME = "game";// 游戏榜
    public static final String TYPE_ONLINE = "online";// 人气榜
    public static final String TYPE_ROOM_MEILI = "room_meili";// 房间魅力榜
    public static final String TYPE_ROOM_CONTRI_NEW = "room_co_new";// 房间贡献新榜
    public static final String TYPE_ROOM_CONTRI = "room_co";// 房间贡献榜



    public String name;
    public String type;
    public String defaulton;
    /**
     * Separate from defaulton: isDefaultOn neither reads nor changes it, so a tab can be default
     * without being selected.
     */
    public boolean selected;

    /**
     * True only for the exact string "1"; null, empty, "true" or any other value gives false.
     */
    public boolean isDefaultOn(){
        return "1".equals(defaulton);
    }
}
