/*
 * Per-team skill record with team, level, a show level and a show time; TEAM_LEFT and TEAM_RIGHT
 * define side codes 0 and 1.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKSkillInfo implements Serializable {
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;
    public int team;
    public int level;
    public int showlevel;
    public long showtime;
}
