/*
 * Per-side numbers and levels for a team PK, with a show level and show time pair kept separately
 * for each side. TEAM_NONE, TEAM_LEFT and TEAM_RIGHT define the codes -1, 0 and 1.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPkTeamNumInfo implements Serializable {
    public static final int TEAM_NONE = -1;
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;

    public String leftnum;
    public String rightnum;
    public int leftlevel;
    public int rightlevel;

    public int leftshowlevel;
    public long leftshowtime;
    public int rightshowlevel;
    public long rightshowtime;
}
