/*
 * Drives a grouped city list whose position 0 is a "current city" row and whose later rows show
 * cities under letter headers taken from each row's pinyin. Callers set the header title, the
 * selected city and a default city through the setters. Binding position 0 then rewrites that
 * row's name, code and cityid from those values. Every item row gets a CityItemClickListener that
 * posts its CityAllTable.
 */
package com.bratetix.commonapp.module.city.activity.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonbase.adapter.base.BaseDataGroupAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * 城市选择列表，第一项显示当前选择的城市，没有时显示默认城市
 */
public class CityChooseAdapter extends BaseDataGroupAdapter<CityHeadViewHolder, CityItemViewHolder, CityAllTable> {

    /**
     * Shown as the header of position 0 and returned by getHeaderString(0).
     */
    private String headerTitle;
    /**
     * Selected city from setSelectedCity; at position 0 an empty or null code or name falls back
     * to the matching default field.
     */
    private String cityCode;
    private String cityName;
    /**
     * Fallback values that position 0 uses when no city is selected.
     */
    private String defaultCode;
    private String defaultName;

    public CityChooseAdapter(Context context, ArrayList<CityAllTable> datas) {
        super(context, datas);
    }

    @Override
    public void onBindHeaderViewHolder(CityHeadViewHolder holder, int position) {
        // Position 0 gets the fixed title; other rows take the first pinyin character upper-cased,
        // so "beijing" gives "B". Pinyin must be non-null and non-empty, or substring throws.
        if (position == 0) {
            holder.titleView.setText(headerTitle);
        } else {
            holder.titleView.setText(getItem(position).pinyin.substring(0, 1).toUpperCase());
        }
    }

    @Override
    protected CityHeadViewHolder createGroupHolder(ViewGroup parent, View itemView, int viewType) {
        return new CityHeadViewHolder(itemView);
    }

    @Override
    protected CityItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new CityItemViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(CityItemViewHolder holder, int position) {
        // The row object at position 0 is changed in place, so the data list itself holds the
        // shown city and the listener posts that same object. Name and code fall back separately:
        // selected code "101" with an empty name gives defaultName with code "101".
        if (position == 0) {
            CityAllTable cityAllTable = (CityAllTable) getItem(position);
            cityAllTable.name = StringUtil.isEmptyOrNull(cityName) ? defaultName : cityName;// 这里的数据先放假到地址列表第一个位置
            cityAllTable.code = StringUtil.isEmptyOrNull(cityCode) ? defaultCode : cityCode;
            // The cityid is looked up from another row carrying the selected or default code.
            cityAllTable.cityid = null;
            // The loop skips the row itself by reference and takes the first other row with an
            // equal code and a non-empty cityid; with no such row, cityid stays null.
            if (!StringUtil.isEmptyOrNull(cityAllTable.code)) {
                for (CityAllTable cat : getDatas()) {
                    if (cat != cityAllTable && cityAllTable.code.equals(cat.code)) {
                        if (!StringUtil.isEmptyOrNull(cat.cityid)) {
                            cityAllTable.cityid = cat.cityid;
                            break;
                        }
                    }
                }
            }
            holder.nameView.setText(cityAllTable.name);
            holder.itemView.setOnClickListener(new CityItemClickListener(cityAllTable));
        } else {
            CityAllTable cityAllTable = (CityAllTable) getItem(position);
            holder.nameView.setText(cityAllTable.name);
            holder.itemView.setOnClickListener(new CityItemClickListener(cityAllTable));
        }
    }


    @Override
    public String getHeaderString(int i) {
        // Unlike onBindHeaderViewHolder, this keeps the pinyin character in its original case.
        if (i == 0) {
            return headerTitle;
        } else {
            return getItem(i).pinyin.substring(0, 1);
        }
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_citychoose_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
    }

    /**
     * The header title and both cities are read only when position 0 binds, so set them before the
     * list binds or rebind afterwards.
     */
    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }


    public void setSelectedCity(String code, String name) {
        this.cityCode = code;
        this.cityName = name;
    }

    public void setDefaultCity(String code, String name) {
        this.defaultCode = code;
        this.defaultName = name;
    }
}
