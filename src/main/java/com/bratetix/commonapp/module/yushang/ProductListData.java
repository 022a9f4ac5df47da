/*
 * One page of products. The mall's main screen receives it and passes list, which may be null, to
 * its list helper.
 */
package com.bratetix.commonapp.module.yushang;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying one page of the unfiltered product list.
 */
public class ProductListData implements Serializable {
    public ArrayList<ProductItem> list;
}
