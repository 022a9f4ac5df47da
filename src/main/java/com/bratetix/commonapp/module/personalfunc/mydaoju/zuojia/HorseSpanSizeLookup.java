/*
 * Gives each real horse one grid column and a null entry adapter.spanCount columns; when the
 * adapter list is null or empty, every position gets 1.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;

import lib.util.ListUtil;

class HorseSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HorseGridAdapter adapter;

    HorseSpanSizeLookup(HorseGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int i) {
        if (ListUtil.isEmptyOrNull(adapter.list)) {
            return 1;
        }
        MyHorseItem item = adapter.list.get(i);
        // the empty placeholder item spans the whole row
        if (item == null) {
            return adapter.spanCount;
        }
        return 1;
    }
}
