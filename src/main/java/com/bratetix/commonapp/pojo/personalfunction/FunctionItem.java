/*
 * Describes one entry of a personal function menu: a tag string matched against the TAG constants,
 * a name, url and icon, a spacing code and an update time. getLinespace turns the spacing code
 * into pixels from dimension resources. needShowRed compares the server update time with the time
 * stored by PersonalFunCache for this same item to decide whether a red mark is shown.
 */
package com.bratetix.commonapp.pojo.personalfunction;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.function.PersonalFunCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class FunctionItem implements Serializable {
    /**
     * Known values of the tag field. An item's tag is compared against these strings to pick its
     * action.
     */
    public static final String TAG_WDQD = "signin";
    public static final String TAG_WDRW = "task";
    public static final String TAG_WDFB = "release";
    public static final String TAG_MYFAV = "myfav";
    public static final String TAG_WDDJ = "level";
    public static final String TAG_WDLH = "liang";//用户靓号
    public static final String TAG_WDJB = "account";
    public static final String TAG_WDZJ = "car";
    public static final String TAG_WDTG = "promotion";
    public static final String TAG_WDSY = "income";
    public static final String TAG_MERGE_AUTH = "merge_auth";
    public static final String TAG_LAN_V_AUTH = "lan_v";
    public static final String TAG_ZW_AUDIT = "audit_zw";//职位认证
    public static final String TAG_SFRZ = "authentication";
    public static final String TAG_CONTRIBUTION = "contribution";
    public static final String TAG_OTO_RECORD = "callRecords";
    public static final String TAG_PRICE_SET = "price_set";
    public static final String TAG_SHOUFEI_EDIT = "roompaymode";
    public static final String TAG_DRRZ = "personalcertification";
    public static final String TAG_SETTING = "setting";
    public static final String TAG_SETPWD = "setpwd";//独立的设置密码
    public static final String TAG_ADLIST = "adlist";
    public static final String TAG_HELP = "help";
    public static final String TAG_FEEDBACK = "feedback";
    public static final String TAG_ABOUT = "about";
    public static final String TAG_INVITE = "invite";
    public static final String TAG_RECORD = "myrecord";
    public static final String TAG_VIDEO_LIKE = "video_fav";
    public static final String TAG_VIDEOTOP = "videotop";
    public static final String TAG_MYDAOJU = "prop";
    public static final String TAG_DJSC = "propmall";
    public static final String TAG_MY_QRCODE = "qrcode";
    public static final String TAG_ORDER_VOICE = "voice_order";
    public static final String TAG_BINDWX = "bindweixin";
    public static final String TAG_BINDMOBILE = "bindmobile";
    public static final String TAG_KAIBO = "kaibo";
    public static final String TAG_SYSWEB = "browser";//系统浏览器打开
    public static final String TAG_LCWEB = "webview";//APP内置浏览器打开
    public static final String TAG_MSG = "message";
    public static final String TAG_OTO_STATUS = "model";
    public static final String TAG_TUIJIANREN = "tuijianren";
    public static final String TAG_SENDDETAIL = "diamond";
    public static final String TAG_CLAN = "clan";
    public static final String TAG_GAMEROOM = "gameroom";
    public static final String TAG_ATTENTION = "attention";
    public static final String TAG_MGIRL = "mgirl";//我的女神
    public static final String TAG_SKILL_EDIT = "skilledit";
    public static final String TAG_DY_COLLECT = "dynamic_collect";
    public static final String TAG_LITTLEVIDEO = "playlet";//微视频
    public static final String TAG_BALANCERECORD = "balancerecord";

    public String tag;
    public String name;
    public String url;
    public String icon;
    public String update_time;
    /**
     * Spacing code as text. See getLinespace for how each value maps to pixels.
     */
    public String linespace;


    public String getIcon() {
        return icon;
    }

    /**
     * 0 紧贴 1 小间隔 2 大间隔
     */
    public int getLinespace() {
        // The default of 1 is kept when linespace is null or non-numeric, so such items get the
        // small gap.
        int linsSpace = 1;
        try {
            linsSpace = Integer.valueOf(linespace);
        } catch (Exception e) {
        }
        // Only 1 and values of 2 or more are replaced by dimension pixels. A code of 0, or a
        // negative number, is returned unchanged as a pixel count, so 0 means no gap and -3 would
        // come back as -3.
        if (linsSpace == 1) {
            linsSpace = App.getApp().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_line_space_1);
        } else if (linsSpace >= 2) {
            linsSpace = App.getApp().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_line_space_2);
        }
        return linsSpace;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }


    public boolean needShowRed() {
        // An empty update_time never shows the mark.
        if (StringUtil.isEmptyOrNull(update_time)) {
            return false;
        }

        try {
            long updateTime = Long.valueOf(update_time);
            // The stored time is looked up for this item, and the comparison is strict, so equal
            // times give false.
            long localUpTime = PersonalFunCache.getUpTime(App.getApp(), this);

            if (updateTime > localUpTime) {
                return true;
            }
        } catch (Exception e) {
        }

        // An unparsable update_time also ends here with false.
        return false;
    }

}
