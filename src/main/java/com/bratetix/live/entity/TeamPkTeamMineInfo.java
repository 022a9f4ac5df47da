/*
 * Holds selfteam as an int side code, where the constants give -1, 0 and 1 for none, left and
 * right, plus leftnum and rightnum as strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPkTeamMineInfo implements Serializable {
    public static final int TEAM_NONE = -1;
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;
    public int selfteam;
    public String leftnum;
    public String rightnum;
}
