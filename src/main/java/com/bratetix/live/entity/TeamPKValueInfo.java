/*
 * Holds the left and right values as strings, plus an MVP user id.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKValueInfo implements Serializable {
    public String valueleft;
    public String valueright;
    public String mvpuserid;
}
