/*
 * Advertisement entry mapped from server JSON; the three TAG constants name the jump types listed
 * below the fields.
 */
package com.bratetix.commonapp.pojo.adv;

import java.io.Serializable;

public class AdvItem implements Serializable {

    public static final String TAG_SYSWEB = "browser";
    public static final String TAG_LCWEB = "webview";
    public static final String TAG_GAMEROOM = "gameroom";

    public String id;
    public String title;
    public String banner;
    public String status;//1：上架 0：下架
    public String app_open;
    public String url;
    /**
     * Rank is kept as a string like status, so numeric ordering needs parsing first.
     */
    public String rank;
    public String created_at;
    public String updated_at;
    /**
     * 支持跳转的类型：
         browser:系统浏览器,
         webview:LC 内置浏览器
         gameroom:游戏直播间

     */


}
