/*
 * Serializable record that pairs identity and profile strings with two int codes meant to come
 * from the constant sets declared here. Nothing in it checks that those ints hold a listed code.
 */
package com.bratetix.commonbase.event;

import java.io.Serializable;

/**
 * 三方登录结果
 */
public class SdkLoginData implements Serializable {
    /**
     * Platform codes 0 to 9 for sdk_platform. They share values with the status codes below, so
     * the field a number is read from decides what it means.
     */
    public static final int QQ = 0;//qq
    public static final int WX = 1;//微信
    public static final int SINA = 2;//新浪微博
    public static final int GOOGLE = 3;//google
    public static final int FACEBOOK = 4;//facebook
    public static final int FBKIT = 5;//FBKIT
    public static final int ALI = 6;
    public static final int HUAWEI=7;
    public static final int TWITTER=8;
    public static final int LINE=9;

    /**
     * Status codes for sdk_status, where START equals QQ's value 0.
     */
    public static final int START = 0;
    public static final int ERROR = 1;
    public static final int SUCCESS = 2;
    public static final int CANCEL = 3;
    public String openid;
    public String access_token;
    public String unionid;
    public String screen_name;
    public String profile_image_url;
    public int sdk_platform;//平台
    public int sdk_status;//状态
    public String gender;//性别
    public String  aliauthcode;//auth code
    public String  aliuserid;
}
