/*
 * Click handler for one filter row that makes the list single-select: it unchecks every item,
 * checks the one at the row's bound position, then tells the adapter's listener, if any, which
 * item was picked.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final LiangHaoFilterAdapter adapter;
    final int position;
    final LiangHaoFilterItem item;

    FilterClickListener(LiangHaoFilterAdapter adapter, int position, LiangHaoFilterItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.items.get(i).setChecked(false);
        }
        adapter.items.get(position).setChecked(true);
        // A full refresh is needed because the previously checked row may be anywhere in the list.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(item);
        }
    }
}
