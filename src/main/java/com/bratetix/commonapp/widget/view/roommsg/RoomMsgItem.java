/*
 * Holds one room chat line: the rendered Spannable text plus sender id, levels, image, hide and
 * click flags, background color and svga asset fields. The type field holds one of the constants
 * PUB through SVGA. The task classes fill it and hand it to RoomMsgRL, and MsgQueueTask reads type
 * and userid to suppress repeated SKK notifications.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.Spannable;

import java.io.Serializable;

/**
 * description: 房间公屏消息item
 */
public class RoomMsgItem implements Serializable {
    public String userid;
    public String usercate;
    public int type;
    public float costumImgh;
    public String level;
    public String exp;
    public boolean isadmin;
    /**
     * Defaults to true; the public and welcome tasks set it to false for hidden senders.
     */
    public boolean canclick = true;

    public String giftid;

    public boolean ishide;

    public String levelanchor;
    public String costumImg;
    public String touserid;
    public Spannable content;
    public Spannable content1;

    /**
     * Stays 0 when no color is given or the color string fails to parse.
     */
    public int bg_color;

    public String svga_assets_path;
    public String svga_assets_png;
    public boolean svga_loop;
    public boolean svga_parsed = false;

    public long showtime;

    public static final int PUB = 0;    //公聊
    public static final int SYS = 1;
    public static final int ALERT = 2;
    public static final int SKK = 3;
    public static final int SGG = 4;
    public static final int SFM = 5;
    public static final int SAN = 6;
    public static final int WELCOME = 7;    //进入
    public static final int BYE = 8;
    public static final int VERBOSE = 9;    //详细消息
    public static final int SVGA = 10;

}
