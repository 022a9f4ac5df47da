/*
 * A serializable holder for one int tag set in the constructor. The class names three tag values:
 * 0, 2 and 3.
 */
package com.bratetix.commonapp.module.search;

import java.io.Serializable;

public class SearchToVip implements Serializable {

    public static final int SHOP_TO_VIP = 3;
    public static final int HOME_TO_SHOP = 2;
    public static final int SEARCH_TO_HOME = 0;

    public int tag;

    public SearchToVip(int tag) {
        this.tag = tag;
    }
}
