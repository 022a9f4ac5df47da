/*
 * Click handler bound to one PoiItem row. It reads the adapter's itemClickListener at click time,
 * so a listener set after binding still gets the item; a tap is ignored while none is set.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.View;

class SearchPoiItemClickListener implements View.OnClickListener {
    final SearchPoiAdapter adapter;
    final SearchPoiAdapter.PoiItem item;

    SearchPoiItemClickListener(final SearchPoiAdapter adapter, final SearchPoiAdapter.PoiItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(item);
        }
    }
}
