/*
 * Carries one list reply to LiangHaoFragment.onListResult, which passes list to the view and the
 * two pay types to setFilter.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EventBus payload of a number list page; a null list means the request failed. The pay types
 * come from the last successful response.
 */
public class LiangHaoListData implements Serializable {
    public ArrayList<LianghaoItem> list;
    public String androidalitype;
    public String androidwxtype;
}
