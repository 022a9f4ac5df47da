/*
 * Serializable room settings change with a password-changed flag and new password, profile, title
 * and category id strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RoomSettingInfo implements Serializable {
    public boolean pwdchanged;
    public String roomprofile;
    public String showtitle;
    public String pwdnew;
    public String showercateid;
}
