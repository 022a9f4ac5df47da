/*
 * Clan detail payload grouping the leader, the clan record and the deputy leaders.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;
import java.util.ArrayList;

public class JiaZuDetail implements Serializable {
    public ZuZhangInfo clanzz;//族长
    public JiaZuInfo claninfo;//族信息
    public ArrayList<ZuZhangInfo> clanfzz;//副族长列表
}
