package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

/**
 * App-wide settings from the server. Every field is a string, so flags such as use_qq_login or
 * force_mobile compare as text like "1", not as numbers.
 */
public class Config implements Serializable {
    public String home_tip;//首页底部的文字
    public String chat_address;//聊天IP地址
    public String rtc_url;//视频的ip地址
    /**
     * Level values are strings "1" to "3"; each higher level adds more fields to what is shown.
     */
    public String show_info_level;// 显示信息等级  1 只显示城市  2 显示城市  IP地址  3 显示城市， IP地址，运营商
    public String userlist_domain;// 分站的域名
    public String upload_file_api_address;//文件上传地址
    public String weibo_AKEY;//新浪微博
    public String weibo_SKEY;//新浪微博
    public String weibo_REDICT_URL;//新浪微博
    public String upload_file_aliyun_access_id;//阿里云access_id
    public String upload_file_aliyun_access_key;//阿里云access_key
    public String upload_file_aliyun_oss_name;//阿里云oss_name
    public String upload_file_aliyun_oss_domain;//阿里云oss_domain
    /**
     * Upload mode is a string code: "1" aliyun, "2" bcs, "3" api; the matching address or aliyun
     * fields only matter for that mode.
     */
    public String upload_file_type;//文件上传方式 1：aliyun 2：bcs 3：api
    public String upload_file_api_radio_address;
    public String upload_mult_file_api_address;//多文件上传地址 大文件传输等
    public String im_domain;//im服务器地址
    public String im_tip;//聊天室文字
    public String RMB_GAME;//游戏币单位 人民币
    public String RMB_XNB;//虚拟币单位 人民币
    public String RMB_XNB2;
    public String qq_oauth_consumer_key;//qq登录参数
    public String qq_oauth_consumer_secret;//qq登录参数
    public String wx_login_AppID;//微信登录参数
    public String wx_login_AppSecret;//微信登录参数
    public String diamond_money_name;//熊掌币
    public String announce_price;//官方公告所需价格
    public String flymsg_price;//聊天室全服显示价格
    public String money_name;//虚拟币名字  熊掌
    public String money_name2;//虚拟币名字  皇冠
    public String money_name3;//虚拟币名字  金币
    public String money_name4;//虚拟币名字  爱心 道具充值
    public String balance_name;//余额名
    public String point_name;//点名
    public String usernumber_name;//  ID名字 靓号 号码
    public String company_name;//用户协议列表界面最上方
    public String phone_number;//客服电话号码
    public String pay_manual;//支付宝卖家等信息介绍
    public String kefu_wx_1;//客服微信号
    public String kefu_wx_2;//客服微信号
    public String address_1v1;//1v1界面上面展开收起  只用于修改地址
    public String use_qq_login;//是否启用qq登录
    public String use_weixin_login;//是否启用微信登录
    public String use_weibo_login;//是否启用微博登录
    public String app_launch_tip;//app启动后 频道不存在 弹出的提示
    public String appicon_tag;
    public String gamehall_url;//游戏地址
    public String androidstore_ing;//当前渠道号
    public String yuyin;//聊天室扣费提示语
    /**
     * Switch stored as text, "1" on and "0" off.
     */
    public String payroom_free_guizu;//贵族用户支付房间免扣费 开关1:开0：关
    public String first_login_gift;
    public String person_verify;//个人认证费用
    public String say_hi_num;//say hi的说话人数
    public String playlet_time;//短剧首次免费时长
    public String quanfu_hongbao_price;//全服红包默认价格
    public String needGiftBag;//是否需要礼物背包
    public String needGiftCate;//该配置值为1，需要礼物分类，显示在礼物面板左边，只用于语音房，视频聊天房
    public String room_share_address;//分享网站地址
    public String cdn_domain;//cdn域名
    public String force_mobile;//是否启用强制绑定手机号：1开启
    public String secret_room;//密聊功能 1 开启 0 关闭
    public String tuijianrenforce;
    public String isPk;
    public String kaibo_title;//视频直播控制开播内容封面提示的内容
}
