/*
 * Describes one cell of the room function dialog: a function code that decides the dispatch, a
 * label, an on flag that picks between two icon resources, and a role that decides in which group
 * the cell is shown.
 */
package com.bratetix.commonapp.module.room.dialog.morefunction;

import java.io.Serializable;

public class RoomFunction implements Serializable {
    /**
     * One of the FUNCTION_ codes below, matched in the dialog's switches.
     */
    public int function;
    public String name;
    /**
     * Selects reson when true and resno when false.
     */
    public boolean ison;
    public int resno;
    public int reson;
    /**
     * Compared with the dialog's ROLE_ constants; the default 0 equals ROLE_COMMON.
     */
    public int userrole;

    /**
     * Codes run from 0 to 27 and must stay distinct, since they are used as case labels in the
     * same switch.
     */
    public static final int FUNCTION_ADMIN = 0;//管理员
    public static final int FUNCTION_CAMERA = 1;//切换摄像头
    public static final int FUNCTION_BEAUTY = 2;//美颜
    public static final int FUNCTION_LIGHT = 3;//闪光灯
    public static final int FUNCTION_GIFTMUSIC = 4;//礼物音效
    public static final int FUNCTION_ANIMATE = 5;//礼物动画
    public static final int FUNCTION_BEAUTYOP = 6;//美颜参数
    public static final int FUNCTION_MIRROR = 7;//镜像模式
    public static final int FUNCTION_PAYMODE = 8;//付费模式
    public static final int FUNCTION_GAME = 9;//游戏切换
    public static final int FUNCTION_PK = 10;//PK区
    public static final int FUNCTION_ANCHORMIC = 11;// 连麦开关
    public static final int FUNCTION_BEAUTYAR = 12;// 美颜AR开关
    public static final int FUNCTION_ANCHORVIDEO = 13;// 主播视角开关
    public static final int FUNCTION_LXGB = 14;// 连线挂壁开关
    public static final int FUNCTION_SYSMSG = 15;// 系统消息开关
    public static final int FUNCTION_REDPACK = 16;// 红包
    public static final int FUNCTION_TEAMPK = 17;// TEAMPK开关
    public static final int FUNCTION_PK_LUANDOU = 18;// pk乱斗
    public static final int FUNCTION_MARRY = 19;
    public static final int FUNCTION_MUSICBACK = 20;// 背景音乐
    public static final int FUNCTION_WISH = 21;// 许愿
    public static final int FUNCTION_PASTER = 22;// 贴纸
    public static final int FUNCTION_ZADAN = 23;// 砸蛋
    public static final int FUNCTION_GZTJ = 24;
    public static final int FUNCTION_MSG_HISTORY = 25;// 消息记录
    public static final int FUNCTION_PASSWORD = 26;// 设置密码
    public static final int FUNCTION_FLY_MSG = 27;// 飘屏

    /**
     * Sets only the code; name stays null, ison false, and the resource ids and userrole 0.
     */
    public RoomFunction(int function) {
        this.function = function;
    }
}
