/*
 * Serializable holder for the online ranking, one public list of RankItem entries.
 */
package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineRankData implements Serializable {
    public ArrayList<RankItem> list;
}
