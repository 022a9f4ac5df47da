/*
 * Call-time check response whose two strings are parsed as longs to decide whether a time warning
 * is due.
 */
package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

public class OtoCheckTimeResponse extends ResponseResult {
    public String left_time;//剩余时间
    public String tip_time;//拨打时 与 通话时 提示的分钟数

    public long getLeftTimeM() {
        // Null or non-numeric text falls back to 0, and the same holds for tip_time below.
        long temp = 0;
        try {
            temp = Long.valueOf(left_time);
        } catch (Exception e) {
        }
        return temp;
    }

    public long getTipTimeM() {
        long temp = 0;
        try {
            temp = Long.valueOf(tip_time);
        } catch (Exception e) {
        }
        return temp;
    }

    public boolean needTip() {
        return getLeftTimeM() < getTipTimeM();
    }
}
