/*
 * Serializable pair of users, from and to, with their ids, nicknames and avatar update times as
 * public strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class KaiShouHuInfo implements Serializable {

    public String fromuserid;
    public String fromnickname;
    public String touserid;
    public String tonickname;
    public String fromavatarupdatetime;
    public String toavatarupdatetime;

}
