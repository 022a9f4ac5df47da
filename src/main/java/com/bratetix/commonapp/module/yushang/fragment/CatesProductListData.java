/*
 * A bus event for one page of one category's products.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying one page of a category's products together with the category id.
 */
public class CatesProductListData implements Serializable {
    /**
     * Subscribers compare this with their own category id, because all category pages share this
     * event type.
     */
    public String cateid;
    public ArrayList<ProductItem> list;
}
