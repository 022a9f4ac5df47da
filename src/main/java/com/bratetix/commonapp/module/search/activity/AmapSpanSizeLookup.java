/*
 * Span rule for the user grid: a null entry spans the full row of spanCount columns, and any other
 * entry takes one column.
 */
package com.bratetix.commonapp.module.search.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.User;

import lib.util.ListUtil;

class AmapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AmapGetLocationActivity activity;

    AmapSpanSizeLookup(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // When there are no users there is nothing to index, so every position gets a single
        // column.
        if (ListUtil.isEmptyOrNull(activity.userList)) {
            return 1;
        }
        User user = activity.userList.get(position);
        if (user == null) {
            // For example, with spanCount 3 a null slot fills all 3 columns of its row.
            return activity.spanCount;
        } else {
            return 1;
        }
    }
}
