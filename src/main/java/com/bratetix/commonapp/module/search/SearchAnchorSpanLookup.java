/*
 * Gives each grid position one column, except a null entry in the owner's anchors list, which
 * takes spanCount columns and so fills a whole row.
 */
package com.bratetix.commonapp.module.search;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.AnchorResponse;

import lib.util.ListUtil;

// 搜索主播列表专用；加载更多的占位项（null）占满整行。
class SearchAnchorSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchAnchorList owner;

    SearchAnchorSpanLookup(SearchAnchorList anchorList) {
        this.owner = anchorList;
    }

    @Override
    public int getSpanSize(int holder) {
        // An empty or null list returns 1 without indexing.
        if (ListUtil.isEmptyOrNull(owner.anchors)) {
            return 1;
        }

        // Assumes positions index anchors directly; a position past its end throws.
        AnchorResponse data = owner.anchors.get(holder);

        if ((data == null)) {
            return owner.spanCount;
        }
        return 1;
    }
}
