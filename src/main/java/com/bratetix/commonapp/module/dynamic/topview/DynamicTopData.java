/*
 * Serializable holder for the top category items; DynamicTopListHelper fills it and posts it on
 * the default EventBus.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态顶部类别数据
 */
public class DynamicTopData implements Serializable {
    public ArrayList<DynamicTopItem> items;

}
