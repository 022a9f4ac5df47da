package com.bratetix.commonapp.pojo.shop.fansgroup;

import java.io.Serializable;

public class FGInfo implements Serializable {
    /**
     * Kept as a String, so "0.00" stays distinct from a missing price.
     */
    public String price;//价格 ，没有时则不能0 0.00表示免费
    public String intr;//粉丝团介绍
    public String have_card;//1拥有2 未拥有
    public String buy_type;//支付类型 money 人民币支付 jinbi 平台币支付 huli 互利支付  duihuan兑换
    public String givebalance;//返回的平台币 大于零显示
    public String giftid;//礼物id 大于零 显示
    public String giftname;// 礼物名字 存在 显示


    /**
     * Only the exact string "1" counts as joined; null or "2" both give false.
     */
    public boolean isJoined() {
        return "1".equals(have_card);
    }

}
