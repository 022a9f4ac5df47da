package com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig;

import java.io.Serializable;

/**
 * 收益页的一页，tag选页面：0提现 1积分明细 2星探 3推广 4积分提现
 */
public class ShouYiFragmentItem implements Serializable {
    public int tag;
}
