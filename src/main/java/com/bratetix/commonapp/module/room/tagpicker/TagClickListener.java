/*
 * Row click handler for the TagListView popup; it forwards the position fixed at bind time to the
 * popup's onTagClicked.
 */
package com.bratetix.commonapp.module.room.tagpicker;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final TagListView.TagListAdapter adapter;
    final int position;

    TagClickListener(TagListView.TagListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getListView().onTagClicked(position);
    }
}
