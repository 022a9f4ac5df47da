package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * One linked third-party account.
 */
public class Oauths implements Serializable {
    public String type;//第三方登陆类型
    public String external_uid;//第三方账号
    public String external_name;//第三方名字
    public String force;//是否强制手动更新昵称 1 强制 非1时为第三方同步更新
}
