/*
 * Records one device a user has used and when it was last active.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class Device implements Serializable {
    public String device;//设备信息
    public String last_active;// 上一次使用时间
}
