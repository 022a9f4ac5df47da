/*
 * Carries one list of live items as a Serializable object with no behaviour of its own.
 */
package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class HotRecStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
