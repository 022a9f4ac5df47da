/*
 * Carries an int team and level; TEAM_LEFT and TEAM_RIGHT give the side codes 0 and 1.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKLevellInfo implements Serializable {
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;
    public int team;
    public int level;
}
