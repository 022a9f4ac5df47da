/*
 * Serializable holder whose only field is a public list of RankItem entries.
 */
package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ZhuBoTotalContribution implements Serializable {
    public ArrayList<RankItem> list;
}
