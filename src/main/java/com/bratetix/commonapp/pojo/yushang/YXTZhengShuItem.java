/*
 * Serializable item whose three helpers each test the String pass code against one literal; the
 * literal is compared first, so a null pass makes all three return false.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YXTZhengShuItem implements Serializable {
    public String id;
    public String userid;
    public String pass;         //0审核中/1审核通过/2审核拒绝
    public String image;

    public boolean isVerifing() {
        return "0".equals(pass);
    }

    public boolean isPassed() {
        return "1".equals(pass);
    }

    public boolean isRefused() {
        return "2".equals(pass);
    }
}
