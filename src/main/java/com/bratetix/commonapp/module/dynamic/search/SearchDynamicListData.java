/*
 * Plain public fields with no logic; keyword echoes the query, so a page of results can be matched
 * to the search that asked for it.
 */
package com.bratetix.commonapp.module.dynamic.search;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a dynamic search, with the keyword it was asked for.
 */
public class SearchDynamicListData implements Serializable {
    public String keyword;
    public ArrayList<DynamicItem> list;
}
