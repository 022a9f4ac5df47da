/*
 * Serializable skill entry whose pass field, compared with the PASS_STATUS_ constants, decides
 * what getSkillInfo shows. avgpoint is halved into a score and formatted to one decimal place.
 */
package com.bratetix.commonapp.pojo.user.skill;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

import java.io.Serializable;

import lib.util.StringUtil;

public class SkillEditItem implements Serializable {

    public static final String PASS_STATUS_ING = "0";
    public static final String PASS_STATUS_OK = "1";
    public static final String PASS_STATUS_REFUSE = "2";
    public static final String PASS_STATUS_DEFAULT = "-1";


    public String unit_num;
    public String price_unit;
    public String skill_cover;
    public String skill_img;
    public String skill_name;
    public String skill_radio;
    public String id;
    public String avgpoint;
    public String price;
    public String pass;
    public String skill_video;
    public String skill_type;
    public String skill_icon;
    public String cate_icon;
    public String skill_video_cover;
    public String cover_bg;
    public String ordernum;

    public boolean isEmpty;

    /**
     * Formats the halved score with the pattern "0.0", so avgpoint "7" gives "3.5".
     */
    public String getShowPingFen() {
        return StringUtil.formatDecimal(getShowPingFenF(), "0.0");
    }

    /**
     * Null or non-numeric avgpoint returns 0 instead of throwing.
     */
    public float getShowPingFenF() {
        float v = 0;
        try {
            v = Float.valueOf(avgpoint);
        } catch (Exception e) {
            return 0;
        }
        return v / 2;
    }


    /**
     * An approved skill shows price, unit, a slash, unit_num and price_unit, so price 50, unit
     * "U", unit_num 1 and price_unit "h" give "50U/1h". Refused and pending skills map to string
     * resources. Any other pass value, including "-1" or null, returns an empty string.
     */
    public String getSkillInfo(Resources resources, String unit) {
        String info = "";
        if (PASS_STATUS_OK.equals(pass)) {
            info = price + unit + "/" + unit_num + price_unit;
        } else if (PASS_STATUS_REFUSE.equals(pass)) {
            info = resources.getString(R.string.skill_edit_status_no);
        } else if (PASS_STATUS_ING.equals(pass)) {
            info = resources.getString(R.string.skill_edit_status_ing);
        }
        return info;
    }

    /**
     * Falls back to id when skill_type is null or empty.
     */
    public String getSkillType() {
        if (StringUtil.isEmptyOrNull(skill_type)) {
            return id;
        }
        return skill_type;
    }


}
