/*
 * Pairs an anchor's user profile with a visit time and formats that time for display.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class AnchorResponse extends ResponseResult {
    public User anchor;
    public String visit_time;

    public String getFormatVisitTime() {

        if (StringUtil.isEmptyOrNull(visit_time)) {
            return "unKnown";
        } else {
            try {
                // visit_time is in seconds, so "1200" becomes 1200000 ms for
                // DateUtil.getFixedTime; non-numeric text lands in the catch and yields "unKnown",
                // just like an empty value.
                long times = Long.valueOf(visit_time) * 1000l;
                return DateUtil.getFixedTime(App.getApp().getResources(), times, "MM-dd HH");
            } catch (Exception e) {
                return "unKnown";
            }

        }

    }
}
