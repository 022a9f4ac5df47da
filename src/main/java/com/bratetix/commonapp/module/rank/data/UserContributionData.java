/*
 * Serializable RankItem list; RoomRankMiniView compares its hashCode field with its own identity
 * hash.
 */
package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserContributionData implements Serializable {
    public ArrayList<RankItem> list;
    public int hashCode;
}
