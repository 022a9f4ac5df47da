/*
 * One withdraw record: amount and timestamps as strings, status as an int that defaults to 0.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class WithDrawRecordItem implements Serializable {
    public String id;
    public String user_id;
    public String amount;
    public int status;
    public String updated_at;
    public String created_at;
}
