/*
 * Holds the shared codes the chat code tags data with: chat kind (single or group), message
 * content kind, inform and notify subtypes and chat-record kind, plus a database name string.
 * Values repeat across groups. For example, 1 is both MESSAGE_CHATTYPE_GROUP and MESSAGE_TYPE_PIC,
 * so a code has meaning only together with the field it is stored in.
 */
package com.bratetix.smack.config;

import java.io.Serializable;

public class XmppConstant implements Serializable {
    public static final int MESSAGE_CHATTYPE_SINGLE = 0;  //单人聊天
    public static final int MESSAGE_CHATTYPE_GROUP = 1;  //群聊
    public static final int MESSAGE_TYPE_TXT = 0;  //文本
    public static final int MESSAGE_TYPE_PIC = 1; //图片
    public static final int MESSAGE_TYPE_AUDIO = 2; //语音
    public static final int MESSAGE_TYPE_GIFT = 3; //礼物
    public static final int MESSAGE_TYPE_LOCATION = 4;  //位置
    public static final int MESSAGE_TYPE_INFORM = 5;  //通知消息
    public static final int MESSAGE_TYPE_1V1 = 6;
    public static final int MESSAGE_TYPE_PAIDAN = 7;  //开始接单
    public static final int MESSAGE_TYPE_TIP = 8;  //小费
    public static final int MESSAGE_TYPE_VOICECALL = 9;  //语音通话
    public static final int MESSAGE_TYPE_PRODUCT = 10;  //商品
    public static final int MESSAGE_TYPE_HORSE = 11;  //跑马灯
    public static final int MESSAGE_TYPE_GUIZU = 12;  //贵族特权
    public static final int MESSAGE_TYPE_LIANGHAO = 13;  //靓号
    public static final int MESSAGE_TYPE_VIDEO = 14;  //视频验证
    /**
     * Inform and notify codes are Strings, so compare them with equals rather than ==.
     */
    public static final String INFORM_PICSHOT = "0";  //截屏
    public static final String INFORM_REFRESH_ORDER = "1";  //通知刷新订单
    public static final String NOTIFY_TYPE_LIVE = "1";  //直播
    public static final String NOTIFY_TYPE_NOTICE = "2";  //通知
    public static final int MESSAGE_RECORDTYPE_TIME = 0;  //通知时间
    public static final int MESSAGE_RECORDTYPE_OTHER = 1;  //其他通知
    public static final String DBNAME = "xmppdb";
}
