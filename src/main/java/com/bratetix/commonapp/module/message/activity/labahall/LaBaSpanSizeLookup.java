/*
 * Gives each grid cell its span from the adapter's data list: null entries take adapter.spanCount
 * columns, e.g. all 4 when spanCount is 4, while other entries, or any position of an empty list,
 * take one.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.laba.LaBaItemData;

import lib.util.ListUtil;

class LaBaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    LaBaSpanSizeLookup(LaBaAdapter LaBaAdapter) {
        this.adapter = LaBaAdapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(adapter.dataList)) {
            return 1;
        }
        LaBaItemData item = (LaBaItemData) adapter.dataList.get(position);
        if (item == null) {//空位置占满整行
            return adapter.spanCount;
        }
        return 1;
    }

    final LaBaAdapter adapter;
}
