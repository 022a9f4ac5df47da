/*
 * Event that carries a guard list query's outcome to KaiShouHuHalfActivity.onGuardList;
 * ShouHuListCallback reuses one instance per request.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.pojo.shouhu.ShouHuListResponse;

import java.io.Serializable;

/**
 * Posted after a guard list query; response is null when the query failed.
 */
public class ShouHuBuyListData implements Serializable {
    public ShouHuListResponse response;
}
