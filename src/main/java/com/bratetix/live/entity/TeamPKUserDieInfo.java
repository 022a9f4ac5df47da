/*
 * Identifies one user in a PK event by team code, PK id, position and user id, with TEAM_LEFT as 0
 * and TEAM_RIGHT as 1.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserDieInfo implements Serializable {
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;

    public int team;
    public String pkid;
    public int pos;
    public String userid;
}
