/*
 * Serializable wrapper around a single list of live items, exposed as a public mutable field.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHotListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
