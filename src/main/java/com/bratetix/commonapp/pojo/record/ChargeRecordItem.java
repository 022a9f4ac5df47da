/*
 * Holds one charge record's id, amounts and creation time as strings. It is Serializable so it can
 * be passed between components.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

/**
 * 一条充值记录：付的钱（money）和到账的余额（balance）。
 */
public class ChargeRecordItem implements Serializable {
    public String id;
    public String money;
    public String balance;
    public String created_at;
}
