/*
 * Describes one advert placed in a room. Layout values arrive as strings, while the float fields
 * ending in _real are separate members that this class never fills from those strings. The GAME_
 * and TAG_ constants name the kinds of action an advert can carry.
 */
package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * 房间内的广告
 */
public class RoomAdv implements Serializable {
    /**
     * The GAME_ values are bare names, while the matching TAG_GAME_ values add a game_ prefix, so
     * a value from one set never equals one from the other.
     */
    public static final String GAME_CHOUJIANG = "choujiang";
    public static final String GAME_SHAIZI = "shaizi";
    public static final String GAME_URL = "url";
    public static final String GAME_ZADAN = "zadan";

    public static final String TAG_OPENGUIZU = "openguizu";//开通贵族
    public static final String TAG_OPENGAME = "opengame";//游戏
    public static final String TAG_OPENSHOUHU = "openshouhu";//守护
    public static final String TAG_OPENRANK = "ranklist";//这是排行榜
    public static final String TAG_SYSWEB = "browser";//系统浏览器
    public static final String TAG_LCWEB = "webview";//local 程序内打开
    public static final String TAG_SVGA_EMOJI = "emoji_svga";//svga emoji
    public static final String TAG_GAME_ZADAN = "game_zadan";//互动砸蛋
    public static final String TAG_GAME_SHAIZI = "game_shaizi";//互动摇骰子
    public static final String TAG_GAME_CHOUJIANG = "game_choujiang";//互动抽奖游戏
    public static final String TAG_GAME_URL = "game_url";// 游戏

    public String or_w;
    public String img_w_scale;
    public String web_h_w;
    public String uimgh;
    /**
     * Floats start at 0 and nothing here converts the string fields into them, so they stay 0
     * until another part of the app assigns them.
     */
    public float w_real;
    public float h_real;
    public String img;// 图片地址
    public String address;// web地址


    public String x;// 图片在横轴位置
    public String y;// 图片在竖轴位置

    public String in_txt;// 文字
    public String in_x;// 横轴位置
    public String in_y;// 竖轴位置
    public String in_w;// 宽
    public String in_h;// 高
    public String in_t_size;//文字大小

    /**
     * Float forms of the in_ text box values, also 0 until assigned elsewhere.
     */
    public float in_x_real;
    public float in_y_real;
    public float in_w_real;
    public float in_h_real;
    public float in_t_size_real;//字体大小,如果是svga 就说明svga设置的大小


    public String app_open;//区分 宝石充值和 贵族充值 1：隐藏宝石充值   2：隐藏贵族充值

}
