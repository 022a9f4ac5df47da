/*
 * Represents one user profile from a server reply, with nearly every value kept as a String, and
 * turns those raw codes into values ready for display. Status fields hold numeric codes such as
 * "1" or "3" that are compared with String.equals, so a null field fails every match. Display
 * getters fall back to localized resource strings read through App.getApp().getResources().
 * getOnetoone_success_percent and getShopAge write their defaults back into the field, so later
 * direct reads of that field see the default. Timestamps arrive in seconds and become milliseconds
 * before formatting.
 */
package com.bratetix.commonapp.pojo.user;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class User extends ResponseResult {
    /**
     * Read together with playerpass by getUserRole; genUserRole produces values for this field.
     */
    public String player;//主播类型
    public String playerpass;//主播审核状态 1 已通过
    public String pass3;
    public String viplevel;//VIP等级
    public String vip_util;//VIP到期时间
    public String room_share_name;
    public String room_share_des;
    public String unique_id;
    public boolean follow_to_msg = false;//关注跳转消息中心


    /**
     * Prefers id and falls back to userid when id is null or empty, so a user is identified by
     * whichever key the server filled; if both are empty, userid is returned as it stands.
     */
    public String getUserId() {
        if (StringUtil.isEmptyOrNull(id)) {
            return userid;
        } else {
            return id;
        }
    }

    /**
     * player "3" gives 3 when playerpass is "1" and 5 otherwise; player "4" gives 4 or 6 in the
     * same way; "2" and "1" pass through unchanged; anything else, null included, gives 0.
     */
    public int getUserRole() {
        if ("3".equals(player)) {
            if ("1".equals(playerpass)) {//主播
                return 3;
            } else {//审核中
                return 5;
            }
        }

        if ("4".equals(player)) {
            if ("1".equals(playerpass)) {//嘉宾
                return 4;
            } else {//审核中
                return 6;
            }
        }
        if ("2".equals(player)) {
            return 2;
        }
        if ("1".equals(player)) {
            return 1;
        }

        return 0;
    }

    /**
     * Maps getUserRole back to a player code: 5 folds into "3" and 6 into "4", so the pass state
     * is lost, and every other value, 0 and 1 included, becomes "1". Example: player "4" with
     * playerpass "0" gives 6, which maps back to "4".
     */
    public static String genUserRole(int role) {
        if (3 == role) {
            return "3";
        } else if (5 == role) {
            return "3";
        } else if (4 == role) {
            return "4";
        } else if (6 == role) {
            return "4";
        } else if (2 == role) {
            return "2";
        } else {
            return "1";
        }
    }

    public boolean isFollow() {
        return "1".equals(is_follow);
    }

    /**
     * Reads beibei_verify with the same codes getPverify_Txt renders: "3" means verified and, in
     * the next method, "2" means in progress.
     */
    public boolean isPVerified() {
        if ("3".equals(beibei_verify)) {
            return true;
        }
        return false;
    }

    public boolean isPVerifing() {
        if ("2".equals(beibei_verify)) {
            return true;
        }
        return false;
    }

    /**
     * Same pair of checks, applied to person_verify to match getVerify_Txt.
     */
    public boolean isVerified() {
        //true 表示认证
        if ("3".equals(person_verify)) {
            return true;
        }
        return false;
    }

    public boolean isVerifing() {
        //true 表示认证中
        if ("2".equals(person_verify)) {
            return true;
        }
        return false;
    }

    /**
     * Parses fans_num; null, non-numeric text or a value beyond the int range all land in the
     * catch and yield 0.
     */
    public int getFanNumInt() {
        try {
            return Integer.valueOf(fans_num);
        } catch (Exception e) {

        }
        return 0;
    }

    public boolean isOTOOn() {
        return "1".equals(onetoone_open);
    }

    public boolean isOtoFree() {
        return "0".equals(oto_status);
    }

    /**
     * Scales onlinetime from seconds to milliseconds, then passes it to DateUtil.getFixedTime with
     * the extra argument 10; empty or unparsable input yields "unKnown".
     */
    public String getFormatOnlineTime() {
        if (StringUtil.isEmptyOrNull(onlinetime)) {
            return "unKnown";
        } else {
            try {
                long times = Long.valueOf(onlinetime) * 1000l;
                return DateUtil.getFixedTime(App.getApp().getResources(), times, "MM-dd HH", 10);
            } catch (Exception e) {
                return "unKnown";
            }

        }
    }

    /**
     * Same seconds-to-milliseconds step as getFormatOnlineTime, but the relative text comes from
     * getFixedTime1 below.
     */
    public String getFormatOnlineTime1() {
        if (StringUtil.isEmptyOrNull(onlinetime)) {
            return "unKnown";
        } else {
            try {
                long times = Long.valueOf(onlinetime) * 1000l;
                return getFixedTime1(times, "MM-dd HH");
            } catch (Exception e) {
                return "unKnown";
            }

        }
    }
    /**
     * Sorts the gap between now and inputTime into relative labels (just now, minutes, hours,
     * days, months or years ago) by dividing by the unit and truncating. A month counts as 30 days
     * and a year as 365, so a gap of 360 to 364 days reads as 12 months. A future time gives a
     * negative gap and falls into just now.
     */
    private String getFixedTime1(long inputTime, String cutoffFormat) {

        long now = DateUtil.getCurrentMS();

        long minute = 60 * 1000l;// 60 秒刚刚
        long hour = 60 * minute;// 1小时 分钟前
        long day = 24 * hour;// 1天 小时前
        long month = 30 * day;// 1月 天前
        long year = 365 * day;// 1年 月前

        long diff = now - inputTime;
        // Up to 60 s inclusive is just now; exactly 60 min reads "60分前" and exactly 24 h reads
        // "24时前", but the day and month tests are strict, so exactly 30 days reads as one month.
        // Example: a gap of 5,400,000 ms passes the hour test and gives 5400000 / 3600000 = 1,
        // "1时前".
        if (diff <= minute) {
            return "刚刚";
        } else if (diff <= hour) {
            return (int) (diff / (minute)) + "分前";
        } else if (diff <= day) {
            return (int) (diff / (hour)) + "时前";
        } else if (diff < month) {
            return (int) (diff / (day)) + "天前";
        } else if (diff < year) {
            return (int) (diff / (month)) + "月前";
        } else {
            return (int) (diff / (year)) + "年前";
        }
    }

    /**
     * Empty or null gives the user_profile_baomi string, "1" the gender_boy string, and any other
     * non-empty value the gender_girl string.
     */
    public String getGender() {
        if (StringUtil.isEmptyOrNull(gender)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        } else {
            if ("1".equals(gender)) {
                return App.getApp().getResources().getString(R.string.gender_boy);
            }
            return App.getApp().getResources().getString(R.string.gender_girl);
        }
    }

    public String getAge() {
        if (StringUtil.isEmptyOrNull(age)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        } else {
            return age;
        }
    }

    public String getIncome() {
        if (StringUtil.isEmptyOrNull(income)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        } else {
            return income;
        }
    }

    public String getHometown_city() {
        if (StringUtil.isEmptyOrNull(hometown_city)) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        } else {
            return hometown_city;
        }
    }

    /**
     * Only a null field is replaced, and the "100%" default is stored in the field; an empty
     * string is returned unchanged.
     */
    public String getOnetoone_success_percent() {
        if (onetoone_success_percent == null) {
            onetoone_success_percent = "100%";
        }
        return onetoone_success_percent;
    }

    /**
     * A bare unit such as " CM ", after trimming and ignoring case, counts as unset just like
     * empty; getTiZhong does the same with "kg".
     */
    public String getShenGao() {
        if (StringUtil.isEmptyOrNull(shengao) || shengao.trim().equalsIgnoreCase("cm")) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        } else {
            return shengao;
        }
    }

    /**
     * Codes "1" to "12" map to the matching Constellation_txt resources, empty or null gives
     * user_profile_unknow, and any other text is shown as it is.
     */
    public String getConstellation() {
        if ("1".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_1);
        } else if ("2".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_2);
        } else if ("3".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_3);
        } else if ("4".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_4);
        } else if ("5".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_5);
        } else if ("6".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_6);
        } else if ("7".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_7);
        } else if ("8".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_8);
        } else if ("9".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_9);
        } else if ("10".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_10);
        } else if ("11".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_11);
        } else if ("12".equals(constellation)) {
            return App.getApp().getResources().getString(R.string.Constellation_txt_12);
        } else if (StringUtil.isEmptyOrNull(constellation)) {
            return App.getApp().getResources().getString(R.string.user_profile_unknow);
        } else {
            return constellation;
        }
    }

    /**
     * Lower-cases the value, strips "km", parses the rest as a float and picks the precision by
     * size: under 100 uses pattern "0.0", 100 up to under 1000 uses "0", and 1000 or more is
     * capped at "999+km". Example: "12.34KM" becomes 12.34 and is formatted with "0.0". Empty
     * input or a parse failure returns "-/-".
     */
    public String getFormatDistance1() {
        if (StringUtil.isEmptyOrNull(distance)) {
            return "-/-";
        }
        try {
            String dist = distance.toLowerCase().replace("km", "");
            float disF = Float.valueOf(dist);

            if (disF < 100) {
                return StringUtil.formatDecimal(disF, "0.0") + "km";
            } else if (disF < 1000) {
                return StringUtil.formatDecimal(disF, "0") + "km";
            } else {
                return "999+" + "km";
            }
        } catch (Exception e) {
        }

        return "-/-";
    }

    public String getTiZhong() {
        if (StringUtil.isEmptyOrNull(tizhong) || tizhong.trim().equalsIgnoreCase("kg")) {
            return App.getApp().getResources().getString(R.string.user_profile_baomi);
        } else {
            return tizhong;
        }
    }

    /**
     * An empty or null shop_age is set to "0" in the field before it is returned.
     */
    public String getShopAge() {
        if (StringUtil.isEmptyOrNull(shop_age)) {
            shop_age = "0";
        }
        return shop_age;
    }

    /**
     * Codes "0" and "1" share the Verify_txt_null text with any unknown value, while "2", "3" and
     * "4" pick the in-progress, ok and fail texts. The caller supplies Resources here instead of
     * the App lookup.
     */
    public String getPverify_Txt(Resources res) {
        if ("0".equals(beibei_verify) || "1".equals(beibei_verify)) {
            return res.getString(R.string.Verify_txt_null);
        } else if ("2".equals(beibei_verify)) {
            return res.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(beibei_verify)) {
            return res.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(beibei_verify)) {
            return res.getString(R.string.Verify_txt_fail);
        } else {
            return res.getString(R.string.Verify_txt_null);
        }
    }

    /**
     * Same mapping as getPverify_Txt, applied to person_verify.
     */
    public String getVerify_Txt(Resources res) {
        if ("0".equals(person_verify) || "1".equals(person_verify)) {
            return res.getString(R.string.Verify_txt_null);
        } else if ("2".equals(person_verify)) {
            return res.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(person_verify)) {
            return res.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(person_verify)) {
            return res.getString(R.string.Verify_txt_fail);
        } else {
            return res.getString(R.string.Verify_txt_null);
        }
    }

    /**
     * Empty or null means level 0; any other value must be numeric, because Integer.valueOf throws
     * NumberFormatException here and nothing catches it.
     */
    public int getGuiZhuLevel() {
        if(TextUtils.isEmpty(guizhu)){
            return 0;
        }
        return Integer.valueOf(guizhu);
    }

    public boolean isLiving() {
        return "1".equals(isshow);
    }

    public boolean isYinShenOn() {
        return "1".equals(yinshen);
    }

    /**
     * Parses birthday as a long and formats it as "yyyy-MM-dd"; if that throws, empty or null
     * input yields "" and any other text is returned unchanged.
     */
    public String getFormatBirthDay() {
        try {
            return DateUtil.formatDate(Long.valueOf(birthday), "yyyy-MM-dd");
        } catch (Exception e) {
            if (StringUtil.isEmptyOrNull(birthday)) {
                return "";
            } else {
                return birthday;
            }
        }
    }



    /**
     * userid and id are alternative keys for the same user; getUserId reads id first.
     */
    public String userid; //用户id
    public String gender;//性别 1 男
    public String age;    //年龄
    public String birthday;//生日
    public String constellation;    //星座 1到12
    public String hometown_province;    //家乡省份
    public String hometown_city;    //家乡城市
    public String rank_id;    //用户等级
    public String imstatus; //登录状态
    /**
     * Read by both getFormatOnlineTime methods, which multiply it by 1000.
     */
    public String onlinetime;   //在线时间(秒)
    public String protect;
    public String privacy;
    public String locat;   //位置
    /**
     * Text that may end in "km"; it is parsed by getFormatDistance1.
     */
    public String distance;   //距离
    public String isblock; //是否黑名单
    public String id;      //用户id

    public String balance;// 余额
    public String income;// 收入
    public String nickname;// 昵称
    public String reg_time;// 注册时间
    /**
     * Kept as text; getFanNumInt gives the numeric value.
     */
    public String fans_num;    //粉丝数
    public String total_ticket;
    public String anchor_rank_id;    //主播等级
    public String summary;// 个人描述
    public String tuijianrentip;// 推荐人提示
    public String tuijianren;// 推荐人

    public ArrayList<Oauths> oauths;    //第三方账号信息
    public Switchs switchs;    //开关设置
    public String follow_num;    //关注数
    public String is_follow;// 是否关注 1 是
    public String is_no_play;

    public String radio_intro;    //电台简介
    public String video_num;    //小视频数
    public String total_send_gift;
    public String video_name;

    public String nengliang;    //能量
    public String diamondmoney;    //钻石余额
    public String guizhu;    //贵族等级  0 是没有等级的
    public String chatbalance;    //聊币余额
    public String guizhu_vailddate;    //贵族有效期

    public String gamemoney;    //游戏币
    public String balance2;// 三方游戏币
    public String exp;

    public String beibei_verify;// 实名认证状态 2 认证中 3 已认证 4 失败
    public String live_banner;
    public String shoufei_price;//收费价格
    public String shoufei_type; // 收费类型
    public String shoufei_time_price;//分时段收费价格
    public String skill_price;// 陪聊收费
    public String skill_price_unit;// 陪聊收费单位

    public String onetoone_money;    //一对一收费
    public String onetoone_voice_money;    //语音一对一收费
    public String onetoone_open;// 一对一开启 1 开启
    public String qr_link;    //二维码链接
    public String qr_code;    //二维码BASE64编码格式
    public String person_verify;// 认证状态 2 认证中 3 已认证 4 失败

    public String like_character;// 喜欢的性格
    public String like_physique;// 喜欢的身材
    public String physique;// 身材
    public String hobby;// 兴趣爱好
    public String photo_num;// 照片数
    public String want_to;// 我想要
    public String avatar;// 用户头像
    public String emotion;// 个性签名
    public String im_uid;// IM系统id

    public String rank_show;// 用于显示的等级
    public ArrayList<Device> devices;// 设备记录

    public String hello_text;

    public String video_cover;

    public String push_video_w;
    public String push_video_fps;
    public String push_video_add2;
    public String push_video_add;
    public String push_video_KBitrate_h;
    public String push_video_KBitrate_m;
    public String push_video_KBitrate_l;
    public String push_video_IFrame;
    public String im_tip;
    public String im_sig;

    public String JF_XNB;//签到余额
    public String unit_num;//单位数量
    public ArrayList<YingXiang> yinxiang;//印象标签

    public String black_level;

    public String avatar_frame;
    public String character;
    public String chatpoint;
    public String haoma;
    public String haoyou_num;
    public String isrootuser;
    public String isshow;// 直播中 1
    public String job;
    public String onetoone_success_percent;
    public String oto_status;// 一对一状态 0 空闲
    public String pwd;
    public String radio_time;
    public String role;
    public String shengao;// 身高
    public String shop_age;
    public String ticket;
    public String tizhong;// 体重
    public String update_avatar_time;
    public String yinshen;// 隐身 1 开启

}
