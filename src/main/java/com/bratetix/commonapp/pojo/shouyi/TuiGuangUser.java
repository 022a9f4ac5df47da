/*
 * One tuiguang user: userid, usernumber, nickname, regtime, kaibo_time and qixia_shows, all
 * strings.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class TuiGuangUser implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
    public String regtime;
    public String kaibo_time;
    public String qixia_shows;
}
