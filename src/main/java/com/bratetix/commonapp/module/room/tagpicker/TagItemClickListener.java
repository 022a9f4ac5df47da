/*
 * Row click handler for TagListDialog; it forwards the position fixed at bind time to the dialog's
 * onTagClicked.
 */
package com.bratetix.commonapp.module.room.tagpicker;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {

    final TagListDialog.TagAdapter adapter;
    final int position;

    TagItemClickListener(TagListDialog.TagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getDialog().onTagClicked(position);
    }
}
