/*
 * Point detail response: total, xingtan_tixian, gailv, xingtan_chongzhi, taifei, choushui and two
 * friend counts, all as strings.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PointDetailResponse extends ResponseResult {

    public String total;
    public String xingtan_tixian;
    public String gailv;
    public String xingtan_chongzhi;
    public String taifei;
    public String choushui;

    public String invite_friends;//邀请好友分享成功次数
    public String charge_friends;//好友充值成功次数
}
