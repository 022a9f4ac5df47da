/*
 * Holds the day ranking entries as a serializable list of RankItem values.
 */
package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.io.Serializable;
import java.util.ArrayList;

public class DayRankData implements Serializable {
    public ArrayList<RankItem> list;
}
