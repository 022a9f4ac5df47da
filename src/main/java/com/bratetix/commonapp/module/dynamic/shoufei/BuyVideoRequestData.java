/*
 * Serializable request body that carries the ID of the dynamic whose video is being bought.
 */
package com.bratetix.commonapp.module.dynamic.shoufei;

import java.io.Serializable;

/**
 * 请求购买视频
 */
public class BuyVideoRequestData implements Serializable {

    public String dynamicid;//动态ID
}
