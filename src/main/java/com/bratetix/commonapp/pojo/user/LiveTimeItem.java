/*
 * Holds one user's live-time record; every value, the total included, is text.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class LiveTimeItem implements Serializable {
    public String userid;
    public String isphone;
    public String roomnumber;
    public String total_time;
}
