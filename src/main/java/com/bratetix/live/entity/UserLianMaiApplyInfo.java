/*
 * Public-field record of a user id, nickname, usernumber and avatar update time, all strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class UserLianMaiApplyInfo implements Serializable {

    public String userid;
    public String nickname;
    public String usernumber; //roomid机器号
    public String update_avatar_time;
}
