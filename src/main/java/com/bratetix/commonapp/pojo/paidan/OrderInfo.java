/*
 * Serializable order record whose fields arrive from the server as strings. The status code is
 * compared against the STATUS constants to tell which step an order is in. getFixedStartTime turns
 * a seconds timestamp into a display string whose format depends on which day window the time
 * falls in.
 */
package com.bratetix.commonapp.pojo.paidan;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class OrderInfo implements Serializable {
    public String orderid;
    public String userid;
    public String showerid;
    public String createtime;
    public String starttime;
    public String starttime_ms;
    public String totalprice;//总价格
    public String num;
    public String skill_icon;
    public String skill;
    public String nickname;
    public String avatar;
    public String remark;
    public String status;//0-未付款  2-付款未接单 3-接单未提供服务  4-提供服务未评论

    public static final String STATUS_NOPAY = "0";
    public static final String STATUS_PAY_NOJIE = "2";
    public static final String STATUS_JIE_NODONE = "3";
    public static final String STATUS_DONE_NOPING = "4";
    public String status_info;

    public String unit_num;
    public String unit;

    public boolean isNeedJieDan() {
        return STATUS_PAY_NOJIE.equals(status);

    }

    public boolean isNeedDone() {
        return STATUS_JIE_NODONE.equals(status);

    }

    public String getFixedStartTime(Resources resources) {
        // Without starttime_ms the raw starttime string is returned. That string is also the
        // result if parsing fails.
        if (StringUtil.isEmptyOrNull(starttime_ms)) {
            return starttime;
        }
        String fixTime = starttime;
        try {
            long time = Long.valueOf(starttime_ms) * 1000;
            long currentDayMS = DateUtil.getCurrentDayMS();
            // Windows are measured from getCurrentDayMS, and 24 * 3600 * 1000 is 86,400,000, well
            // within int range. The 24 hours before that point use format2 and the 24 hours after
            // use format1. Anything else, including a time exactly on a boundary, uses format3.
            if (time > (currentDayMS - 24 * 3600 * 1000) && time < currentDayMS) {//昨天
                fixTime = DateUtil.formatDate(time, resources.getString(R.string.chat_order_time_format2));
            } else if (time > currentDayMS && time < (currentDayMS + 24 * 3600 * 1000)) {//今天
                fixTime = DateUtil.formatDate(time, resources.getString(R.string.chat_order_time_format1));
            } else {
                fixTime = DateUtil.formatDate(time, resources.getString(R.string.chat_order_time_format3));
            }
        } catch (Exception e) {
        }
        return fixTime;
    }
}
