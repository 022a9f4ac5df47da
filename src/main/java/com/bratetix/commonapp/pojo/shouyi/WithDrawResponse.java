/*
 * Withdraw reply carrying one record's fields directly, the same set WithDrawRecordItem holds,
 * instead of a data list.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WithDrawResponse extends ResponseResult {
    public String id;
    public String user_id;
    public String amount;
    public int status;
    public String updated_at;
    public String created_at;
}
