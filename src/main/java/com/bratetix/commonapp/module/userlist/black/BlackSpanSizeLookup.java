/*
 * Span lookup for the grid layout. It reads the manager's item list directly, so each user takes
 * one cell and the null load-more footer spans the full row.
 */
package com.bratetix.commonapp.module.userlist.black;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import lib.util.ListUtil;

class BlackSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final BlackListAdapterManager manager;

    BlackSpanSizeLookup(BlackListAdapterManager manager) {
        this.manager = manager;
    }

    // the trailing null item (load-more footer) spans the whole row
    @Override
    public int getSpanSize(int i) {
        // With no items every position takes one span. With spanCount 2, the null footer gets 2.
        if (ListUtil.isEmptyOrNull(manager.items)) {
            return 1;
        }
        BlackUserItem temp = manager.items.get(i);
        if (temp == null) {
            return manager.spanCount;
        } else {
            return 1;
        }
    }
}
