/*
 * Names a single user in a PK by side code, PK id, seat position and user id; the side codes are 0
 * for left and 1 for right.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserLiveInfo implements Serializable {
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;
    public int team;
    public String pkid;
    public int pos;
    public String userid;
}
