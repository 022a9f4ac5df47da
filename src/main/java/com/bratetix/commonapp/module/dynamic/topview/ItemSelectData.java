/*
 * Event payload posted on each tab click, carrying the clicked item and its position in the list.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

import java.io.Serializable;

/**
 * 动态顶部项目选择信息
 */
public class ItemSelectData implements Serializable {
    public DynamicTopItem item;
    public int position;
}
