/*
 * Holds one system news entry as strings. Its getters derive display values: two date formats
 * built from strdate, with the current time used when strdate is empty, and a link that prefers
 * http_address over url.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.application.App;

import java.io.Serializable;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class SysNewItem implements Serializable {
    public String id;
    public String url;
    public String title;
    public String content;
    public String pic;
    public String img;
    public String num;
    public String date;
    public String place;
    public String strdate;
    public String nickname;
    public String http_address;

    /**
     * With no strdate, returns the current time as MM-dd HH:mm:ss. Otherwise it parses strdate as
     * yyyy-MM-dd HH:mm:ss and passes the result, with the app resources, to DateUtil.getFixedTime.
     */
    public String getStrdate() {
        if (StringUtil.isEmptyOrNull(strdate)) {
            return DateUtil.getCurrentDate("MM-dd HH:mm:ss");
        } else {
            return DateUtil.getFixedTime(App.getApp().getResources(), DateUtil.formatDate(strdate, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm:ss");
        }
    }

    /**
     * Reformats strdate from yyyy-MM-dd HH:mm:ss to yyyy/MM/dd. An empty strdate gives the current
     * time in the longer pattern instead.
     */
    public String getStrdate2() {
        if (StringUtil.isEmptyOrNull(strdate)) {
            return DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        } else {
            return DateUtil.formatDate(strdate,"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd");
        }
    }

    /**
     * Returns http_address if it is set, otherwise url, and null when both are empty or null.
     */
    public String getUrl() {
        if (!StringUtil.isEmptyOrNull(http_address)) {
            return http_address;
        }
        if (!StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        return null;
    }

}
