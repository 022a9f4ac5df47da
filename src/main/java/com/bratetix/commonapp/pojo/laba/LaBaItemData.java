/*
 * Serializable record for one list entry: text content, time, posting user and room number.
 */
package com.bratetix.commonapp.pojo.laba;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LaBaItemData implements Serializable {
    public String content;
    public String time;
    public User user;
    public String roomnumber;//直播间号，进入
}
