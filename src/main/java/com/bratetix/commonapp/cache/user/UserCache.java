/*
 * Keeps the logged-in user's profile as one process-wide instance. getInstance reads it lazily
 * from SharedPreferences through Gson, and reads again when App.getApp() returns a different
 * Application. saveCache swaps the instance and writes the whole object back as JSON. The public
 * fields are filled by Gson by name, so they mirror the stored JSON, and the helper methods only
 * interpret their string codes.
 */
package com.bratetix.commonapp.cache.user;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.pojo.user.YingXiang;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * 登录用户的缓存：整个对象以一个JSON字符串存在"USERCACHE"文件的"USERCACHE"键下，重启后仍在
 */
public class UserCache implements Serializable {

    // 4G提示确认后多久不再提示
    private static final long TIP_4G_PERIOD_MS = 24 * 60 * 60 * 1000L;

    /**
     * Changed by getInstance and saveCache, both only while holding the UserCache class lock.
     */
    private static UserCache instance;
    // 读取缓存时的Application，换了Application（如测试中）就重新读取
    private static Application owner;

    public String token;
    public String userid;
    public String usernumber;// 靓号
    public String unique_id;
    public String logintype;
    public boolean isValied;// 已取到完整的用户信息

    public String nickname;
    public String summary;// 个人描述
    public String age;
    public String gender;
    public String birthday;
    public String constellation;
    public String emotion;
    public String job;
    public String hobby;
    public String character;
    public String shengao;// 身高
    public String tizhong;// 体重
    public String hometown_province;
    public String hometown_city;
    public String income;
    public String update_avatar_time;
    public String avatar_frame;
    public String live_banner;
    public ArrayList<YingXiang> yinxiang;// 印象标签
    public String hello_text;
    public String radio_intro;
    public String radio_time;
    public String video_name;
    public String video_cover;
    public String qr_code;
    public String qr_link;

    public String rank_id;
    public String anchor_rank_id;
    public String exp;
    public String fans_num;
    public String follow_num;
    public String haoyou_num;
    public String photo_num;
    public String video_num;
    public String total_send_gift;
    public boolean totalrank_show;

    public String balance;
    public String balance2;
    public String chatbalance;
    public String diamondmoney;
    public String gamemoney;
    public String nengliang;
    public String point;
    public String totalpoint;
    public String chatpoint;

    public String person_verify;// 实名认证
    public String person_verify2;// 第二种认证
    public String guizhu;// 贵族
    public String guizhu_vailddate;
    public String viplevel;
    public String vip_util;
    public int user_role;
    public String isrootuser;
    public String imstatus;
    public String pass3;
    public String push_video_add;
    public String tuijianren;// 推荐人
    public String tuijianrentip;// 推荐人提示
    public String bindmobile;// 绑定的手机
    public WXOAuth wxOAuth;// 绑定的微信

    public boolean ispushon;
    public boolean isprivateon;
    public boolean isprotecton;
    public boolean isyinshen;
    public boolean isotoon;
    public boolean is_no_play;
    /**
     * Stored JSON lacking this field still gives true, since Gson builds the object through the
     * no-argument constructor and keeps the initializer.
     */
    public boolean isgift_ani_on = true;
    public boolean isLocationOn;
    public String otoprice;
    public String otovoiceprice;
    public String shoufei_price;
    public String shoufei_time_price;
    public String shoufei_type;

    public String cacheKaiboTitle;// 上次开播的标题
    /**
     * Zero until the first confirmation, so shouldShow4GTip returns true before the user ever
     * confirms.
     */
    public long tip4GTime;// 上次确认4G提示的时间

    /**
     * The logged-in user, read from the preferences on first use; a new empty user when none was
     * saved.
     */
    public static synchronized UserCache getInstance() {
        Application app = App.getApp();
        // Compared by identity: a different Application object causes a fresh read from its
        // preferences, replacing the instance.
        if (instance == null || owner != app) {
            owner = app;
            instance = readCache(app);
        }
        return instance;
    }

    /**
     * The user currently kept, the one saveCache last stored.
     */
    public UserCache getCache() {
        // Returns the shared instance, not this object, so calling it on any UserCache gives the
        // current user.
        return getInstance();
    }

    /**
     * Stores the whole user and makes it the current one.
     */
    public void saveCache(UserCache cache) {
        // The instance is swapped under the lock before writing, so readers see the new user even
        // when the write below throws; such an exception is dropped.
        Application app = App.getApp();
        synchronized (UserCache.class) {
            owner = app;
            instance = cache;
        }
        SharedPreferences sp = app.getSharedPreferences("USERCACHE", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("USERCACHE", new Gson().toJson(cache));
            // commit writes synchronously on the calling thread.
            editor.commit();
        } catch (Exception e) {
        }
    }

    private static UserCache readCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("USERCACHE", Activity.MODE_PRIVATE);
        String cache = sp.getString("USERCACHE", "");
        // No saved user yields an empty object; a JSON string that fails to parse also yields an
        // empty one below.
        if (StringUtil.isEmptyOrNull(cache)) {
            return new UserCache();
        }
        try {
            return new Gson().fromJson(cache, UserCache.class);
        } catch (Exception e) {
            return new UserCache();
        }
    }

    /**
     * 已登录：有用户id和token
     */
    public boolean validUser() {
        // Both must be non-empty; a user read from empty preferences fails this.
        return !StringUtil.isEmptyOrNull(userid) && !StringUtil.isEmptyOrNull(token);
    }

    public boolean hasGender() {
        return !StringUtil.isEmptyOrNull(gender);
    }

    public boolean isVerified() {
        // person_verify codes: "3" passed, "2" in progress, "4" failed in verifyTxt; anything
        // else, null included, counts as neither.
        return "3".equals(person_verify);
    }

    public boolean isVerifing() {
        return "2".equals(person_verify);
    }

    public boolean isPVerified() {
        return "3".equals(person_verify2);
    }

    public boolean isPVerifing() {
        return "2".equals(person_verify2);
    }

    public String getVerify_Txt(Resources res) {
        return verifyTxt(res, person_verify);
    }

    public String getPverify_Txt(Resources res) {
        return verifyTxt(res, person_verify2);
    }

    private static String verifyTxt(Resources res, String verify) {
        if ("2".equals(verify)) {
            return res.getString(R.string.Verify_txt_ing);
        } else if ("3".equals(verify)) {
            return res.getString(R.string.Verify_txt_ok);
        } else if ("4".equals(verify)) {
            return res.getString(R.string.Verify_txt_fail);
        }
        // Null, empty or any other code, e.g. "1", shows the not-verified text.
        return res.getString(R.string.Verify_txt_null);
    }

    public boolean isRootUser() {
        return "1".equals(isrootuser);
    }

    public boolean isVip() {
        // Null, empty or "0" means no VIP; e.g. "2" is VIP.
        return !StringUtil.isEmptyOrNull(viplevel) && !"0".equals(viplevel);
    }

    /**
     * 按条件搜索用户需要VIP
     */
    public boolean isSearchVip() {
        return isVip();
    }

    /**
     * 还没有身份（主播、嘉宾等）
     */
    public boolean needChooseRole() {
        // 0 is also the int default, so a stored user without user_role must choose one.
        return user_role == 0;
    }

    /**
     * A recommender is required only while the server sends the tip; once one is set the page can
     * be left.
     */
    public boolean canExitFromRecommentPage() {
        // e.g. tip "x" with no recommender gives false; an empty tip gives true whatever
        // tuijianren holds.
        return !StringUtil.isEmptyOrNull(tuijianren) || StringUtil.isEmptyOrNull(tuijianrentip);
    }

    /**
     * 连麦等使用的数字uid，id不是数字时为0
     */
    public int getAgoraUid() {
        try {
            // e.g. "10086" gives 10086; null, non-digits or a value beyond int range throw and
            // give 0.
            return Integer.parseInt(userid);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "175cm" gives "175"; blanks are trimmed.
     */
    public String getNoUnitShengGao() {
        return noUnit(shengao, "cm");
    }

    public String getNoUnitTiZhong() {
        return noUnit(tizhong, "kg");
    }

    private static String noUnit(String value, String unit) {
        if (StringUtil.isEmptyOrNull(value)) {
            return "";
        }
        String v = value.trim();
        // Compared in lower case, so "60KG" and "60 kg" both give "60".
        if (v.toLowerCase().endsWith(unit)) {
            v = v.substring(0, v.length() - unit.length()).trim();
        }
        return v;
    }

    /**
     * 用户确认了4G提示，一天内不再提示
     */
    public void notify4GTipTime() {
        tip4GTime = System.currentTimeMillis();
        // Saves the whole user, which also makes this object the shared instance.
        saveCache(this);
    }

    public boolean shouldShow4GTip() {
        // e.g. confirmed at T: at T + 23 h this is false, from T + 24 h (86,400,000 ms) it is true
        // again.
        return System.currentTimeMillis() - tip4GTime >= TIP_4G_PERIOD_MS;
    }
}
