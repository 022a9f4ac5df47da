/*
 * Clan entry from the clan list, sharing the fields and tier checks of JiaZuInfo but without the
 * inclan membership flag.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class JiaZuItem implements Serializable {
    public String clanid;
    public String leaderid;
    public String clanname;
    public String clantype;//by：白银家族 qt:青铜家族 hj:黄金家族
    public String nickname;
    public String actor_num;
    public String member_num;
    public String medalname;
    public String secondleaders;
    public String allowjoin;
    public String allowquit;
    public String medalsent;
    public String medalleft;
    public String announce;
    public String addtime;
    public String img;//族长头像
    /**
     * Holds the leader avatar, as img does; each is filled only from its own JSON key.
     */
    public String avatar; //族长头像


    /**
     * A null or unrecognised clantype makes all three tier checks return false.
     */
    public boolean isBaiYin() {
        if ("by".equals(clantype)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isQingTong() {
        if ("qt".equals(clantype)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isHuangJin() {
        if ("hj".equals(clantype)) {
            return true;
        } else {
            return false;
        }
    }
}
