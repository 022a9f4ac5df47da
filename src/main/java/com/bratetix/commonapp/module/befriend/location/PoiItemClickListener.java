/*
 * Click handler that keeps the selection single: it unchecks every item, checks the clicked one,
 * redraws all rows, then notifies the listener.
 */
package com.bratetix.commonapp.module.befriend.location;

import android.view.View;

import com.bratetix.commonapp.module.befriend.AmapPoiItem;

class PoiItemClickListener implements View.OnClickListener {
        final int position;
        final PoiAdapter adapter;


        PoiItemClickListener(PoiAdapter poiAdapter, int position) {

            this.adapter = poiAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                AmapPoiItem poiItem = adapter.items.get(i);
                poiItem.setChecked(false);
            }
            // For example, with three items and position 1, items 0 and 2 end unchecked and item 1
            // checked. The position must lie within items.
            AmapPoiItem poiItem = adapter.items.get(position);
            poiItem.setChecked(true);
            adapter.notifyDataSetChanged();

            if (adapter.listener != null) {
                adapter.listener.onPoiSelected(position);
            }
        }
    }
