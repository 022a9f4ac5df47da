/*
 * Status record for one user in a PK, identified by team, PK id, position and user id. DANGER and
 * CANCELDANGER supply the status values 0 and 3.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserDangerInfo implements Serializable {
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;
    public static final int DANGER = 0;//设置危机
    public static final int CANCELDANGER = 3;//取消危机
    public int team;// 0左边，1右边
    public String pkid;
    public int pos;
    public int status;
    public String userid;
}
