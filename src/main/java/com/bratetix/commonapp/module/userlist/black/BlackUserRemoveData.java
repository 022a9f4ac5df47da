/*
 * EventBus event naming a user taken off the ban, kick or black list.
 */
package com.bratetix.commonapp.module.userlist.black;

import java.io.Serializable;

public class BlackUserRemoveData implements Serializable {
    public String userid;
    public int type; //0封禁 1主播踢人 3取消黑名单
}
