/*
 * Event payload that carries one page of search results to ProductSearchActivity's main-thread
 * subscriber.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchProductListData implements Serializable {
    public ArrayList<ProductItem> list;
}
