/*
 * Forwards a tag row click to the owning dialog's selection handler, using the position captured
 * when the row was bound.
 */
package com.bratetix.commonapp.module.room.dialog.action;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final int position;
    final StartShowTagDialog.TagAdapter adapter;

    TagClickListener(StartShowTagDialog.TagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StartShowTagDialog.selectTag(adapter.dialog, position);
    }
}
