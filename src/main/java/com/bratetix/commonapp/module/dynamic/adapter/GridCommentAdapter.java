/*
 * Reuses all of the single-column comment binding and only narrows each comment row's width after
 * the base bind has run.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.content.Context;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import java.util.ArrayList;

/**
 * 评论列表（网格）：和单列相同的条目，每格占列表宽度的 1/spanCount
 */
public class GridCommentAdapter extends LinearCommentAdapter {
    /**
     * Must stay above zero, since it divides the list width.
     */
    private int spanCount = 2;

    public GridCommentAdapter(Context context, ArrayList<CommentItem> items) {
        super(context, items);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    protected void afterBindViewHolder(CommentHolder holder, int position) {
        super.afterBindViewHolder(holder, position);
        // Skipped before layout, while the width is still 0, and for the load-more placeholder;
        // e.g. 1080 px over 2 columns gives 540 px rows.
        if (getRecyclerView() != null && getRecyclerView().getWidth() > 0 && getItem(position) != null) {
            holder.itemView.getLayoutParams().width = getRecyclerView().getWidth() / spanCount;
        }
    }
}
