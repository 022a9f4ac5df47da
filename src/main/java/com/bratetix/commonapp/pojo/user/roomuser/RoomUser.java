/*
 * Serializable room member record whose fields all arrive as strings, with helpers that turn them
 * into flags, display text and a sort key. Several fields have a fallback twin chosen by the fix
 * methods, and getSortvalue builds on these to cache a key back into sortvalue.
 */
package com.bratetix.commonapp.pojo.user.roomuser;

import android.text.TextUtils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class RoomUser implements Serializable {
    public String id;
    public String userid;
    public String nickname;

    public String viplevel;
    public String usernumber;
    public String haoma;
    public String gender;

    public String summary;

    public String is_admin;
    public String is_follow;
    public String anum;
    public String level;
    public String guard_time;
    public String vip_util;
    public String vailddate;
    public String richlevel;
    public String totalcost;
    public String sortvalue;
    public String rank_id;
    public String update_avatar_time;
    public String avatar_frame;
    public String guizhu;
    public String medalname;
    public String tietiao;
    public String clantype;

    public String medalvalid;

    public String usertype;

    /**
     * True only when level is "1"; isTianShiShouHu checks "2", so the two can never both be true.
     */
    public boolean isJianXiShouHu() {
        if ("1".equals(level)) {
            return true;
        }
        return false;
    }

    public boolean isTianShiShouHu() {
        if ("2".equals(level)) {
            return true;
        }
        return false;
    }

    public boolean isFollow() {
        return "1".equals(is_follow);
    }

    public boolean isAdmin() {
        return "1".equals(is_admin);
    }

    /**
     * Returns guard_time as given when present. Otherwise it counts days from now until vailddate,
     * which is in seconds, and appends the day unit string. Integer division truncates, so 10.5
     * days gives 10, and a past date gives 0 or a negative number. A non-numeric vailddate throws
     * NumberFormatException.
     */
    public String getGuardLeftDay() {
        if (StringUtil.isEmptyOrNull(guard_time)) {
            if (!StringUtil.isEmptyOrNull(vailddate)) {
                long ms = (Long.valueOf(vailddate) * 1000 - DateUtil.getCurrentMS()) / 1000 / 60 / 60 / 24;
                return ms + App.getApp().getResources().getString(R.string.shop_unit_tian);
            }
            return 0 + App.getApp().getResources().getString(R.string.shop_unit_tian);
        }
        return guard_time;
    }

    /**
     * vailddate is in seconds, so it is scaled by 1000 before formatting; when it is absent,
     * today's date is shown instead.
     */
    public String getGuardValidTime() {
        if (StringUtil.isEmptyOrNull(vailddate)) {
            return DateUtil.getCurrentDate("yyyy.MM.dd");
        }
        return DateUtil.formatDate(Long.valueOf(vailddate) * 1000, "yyyy.MM.dd");
    }

    public String fixRichLevel() {
        if (!StringUtil.isEmptyOrNull(richlevel)) {
            return richlevel;
        }
        return rank_id;
    }

    public String fixUserId() {
        if (!StringUtil.isEmptyOrNull(userid)) {
            return userid;
        }
        return id;
    }

    public String fixUserNumber() {
        if (!StringUtil.isEmptyOrNull(usernumber)) {
            return usernumber;
        }
        return haoma;
    }

    /**
     * Builds the key only once, joining viplevel, the real rich level, totalcost and
     * Integer.MAX_VALUE minus the user number with ",|". For example, user number 100 gives
     * 2147483547, so lower numbers get larger values. It throws if the user number is not numeric
     * or richlevel is null.
     */
    public String getSortvalue() {
        if (TextUtils.isEmpty(sortvalue)) {
            sortvalue = viplevel +
                    ",|" + getRealRichLevel() +
                    ",|" + totalcost +
                    ",|" + (Integer.MAX_VALUE - Long.valueOf(fixUserNumber()));
        }
        return sortvalue;
    }

    /**
     * Keeps the text before the first underscore, so "12_3" gives "12".
     */
    public String getRealRichLevel() {
        String real = richlevel;
        if (richlevel.contains("_")) {
            real = richlevel.split("_")[0];
        }
        return real;
    }
}
