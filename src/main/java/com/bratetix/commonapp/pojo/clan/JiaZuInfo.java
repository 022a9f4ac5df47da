/*
 * Clan record from the detail reply, with helpers that turn the clantype and inclan codes into
 * booleans.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class JiaZuInfo implements Serializable {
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
    public String inclan;//1已在家族中0没在家族中,

    /**
     * Each tier check calls equals on the literal, so a null or unknown clantype makes all three
     * checks false, and at most one can be true.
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

    /**
     * Only the exact string 1 counts; 0, null or any other value gives false.
     */
    public boolean isInClan() {
        if ("1".equals(inclan)) {
            return true;
        } else {
            return false;
        }
    }
}
