/*
 * Serializable list of total-ranking RankItem entries plus an int hashCode field carried
 * alongside.
 */
package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TotalRankData implements Serializable {
    public ArrayList<RankItem> list;
    public int hashCode;
}
