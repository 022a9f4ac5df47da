/*
 * Serializable holder with one public boolean flag that stays false until a caller sets it.
 */
package com.bratetix.commonbase.event;

import java.io.Serializable;

/**
 * 支付状态
 */
public class GooglePayStatusData implements Serializable {
    public boolean success;// 支付是否成功
}
