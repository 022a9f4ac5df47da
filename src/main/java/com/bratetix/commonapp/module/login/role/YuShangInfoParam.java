package com.bratetix.commonapp.module.login.role;

import java.io.Serializable;

/**
 * Fields to be filled for the YuShang info form.
 */
public class YuShangInfoParam implements Serializable {
    public String player;//姓名
    public String shenfen;//身份
    public String fanwei;//主营范围
    public String sfz_zm;//身份证正面
    public String sfz_fm;//身份证反面
    public String place;//所在地区
    public String address;//详细地址
    public String shop_age;//店龄
    public String legal_person;//法人名字
    public String business_license;//营业执照
}
