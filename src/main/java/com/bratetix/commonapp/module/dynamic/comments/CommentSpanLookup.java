/*
 * Tells the grid layout how many columns each CommentListView row takes. A null entry, the
 * load-more row, fills the whole row of spanCount columns, and each comment takes one column.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import lib.util.ListUtil;

class CommentSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final CommentListView owner;

    CommentSpanLookup(CommentListView ref) {
        this.owner = ref;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(owner.items)) {
            return 1;
        }

        CommentItem item = owner.items.get(position);

        if (item == null) {//是加载更多选项
            return owner.spanCount;
        }
        return 1;
    }
}
