/*
 * Forwards a tapped SearchPoiAdapter entry to AmapSearchPoiActivity by copying the entry's text
 * into its search input.
 */
package com.bratetix.commonapp.module.search.activity;

class AmapPoiItemClickListener implements SearchPoiAdapter.PoiItemClickListener {
    final AmapSearchPoiActivity activity;

    AmapPoiItemClickListener(final AmapSearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SearchPoiAdapter.PoiItem item) {
        activity.searchInput.setText(item.text);
    }
}
