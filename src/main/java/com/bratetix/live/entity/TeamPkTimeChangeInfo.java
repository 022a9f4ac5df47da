/*
 * Pairs a PK id with its new time, stored as a long.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPkTimeChangeInfo implements Serializable {
    public String pkid;         //活动id
    public long newtime;         //结束时间
}
