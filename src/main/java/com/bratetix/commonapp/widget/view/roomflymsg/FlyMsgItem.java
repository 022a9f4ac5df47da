/*
 * Serializable carrier for one flying message: its text, colors, layout offsets, timing and
 * background-image state. FlyMsgExtraMapper and loadAndCache fill it, and the views read it. The
 * helper methods turn the raw string codes into decisions and supply defaults when a code is
 * missing.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class FlyMsgItem implements Serializable {
    public int type = DANMU;
    public static final int DANMU = 0;//弹幕
    public static final int LABA = 1;//喇叭
    public static final int HONGBAO = 2;//抢红包
    public long staytime;//停留时间
    public String msg;//消息内容
    public int nl;
    public int nt;
    public int nr;
    public int nb;
    public int paddingleft;
    public int paddingright;
    public int paddingtop;
    public String bg_file;//背景图片文件路径
    public String bg_url;//背景图片下载路径
    public String filename;//背景图片文件名字，用于缓存匹配
    public boolean success;//背景图片下载结果
    public ArrayList<MColor> colors;//部分文字颜色列表
    public float txtsize; //文字大小
    public float imgScale; //文本框背景的放大倍数
    public String txtcolor;//文字颜色
    public String skiproomnumber;//用户点击，跳转的房间号
    /**
     * NormalFlyMsgView reads this as a percent of the message area's height; values outside 0–100
     * give a random height.
     */
    public float positiony;//浮动位置
    public String hor_ini_pos;//水平方向初始值
    public String avatar;//头像路径
    public int avatarsize;// 头像尺寸
    public int avatar_marleft;//头像水平偏移，向右为正
    public int avatar_martop;// 头像垂直偏移
    public String textscroll;// 跑道类型 0 普通飞屏  1 第一跑道  2 第二跑道

    public String uuid;

    public String version;//是否改版
    public ArrayList<CostumFlyMsgExtra.Content> content;
    public String content_left; // 中间文字的左边内容
    public String content_right; // 中间文字的右边侧内容
    public String roomnumber;
    public String state;//用户状态，"hide" 表示隐身

    /**
     * Only the exact string "2" gives 2; null, empty or any other value gives 1.
     */
    public int getVersion() {//1 是旧版，2 是改版
        if ("2".equals(version)) {
            return 2;
        }
        return 1;
    }

    public String getTxtScroll() {
        if (StringUtil.isEmptyOrNull(textscroll)) {//未设置时按普通飞屏处理
            return "0";
        }
        return textscroll;
    }


    /**
     * Because getTxtScroll maps an unset value to "0", an item with no track counts as normal. The
     * first and second tracks need an explicit "1" or "2".
     */
    public boolean isNormalFly() {
        if ("0".equals(getTxtScroll())) {//不是跑马灯公告飞屏
            return true;
        }
        return false;
    }

    public boolean isFirstPaoDaoFly() {
        if ("1".equals(getTxtScroll())) {//是第一跑道，
            return true;
        }
        return false;
    }

    public boolean isSecondPaoDaoFly() {
        if ("2".equals(getTxtScroll())) {//是第2跑道，
            return true;
        }
        return false;
    }

    public boolean isHideUser(){
        // Exact, case-sensitive match on "hide"; a null state counts as visible.
        if ("hide".equals(state)){
            return true;
        }
        return false;
    }
}
