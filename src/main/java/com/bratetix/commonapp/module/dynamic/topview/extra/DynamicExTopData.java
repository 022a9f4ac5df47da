/*
 * Serializable wrapper around a list of DynamicExTopItem, the item type DynamicExTopView shows.
 */
package com.bratetix.commonapp.module.dynamic.topview.extra;

import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicExTopData implements Serializable {
    public ArrayList<DynamicExTopItem> items;
}
