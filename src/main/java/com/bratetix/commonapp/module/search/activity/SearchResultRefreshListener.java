/*
 * An AdapterStub whose clear() clears nothing itself; instead it asks SearchResultActivity to load
 * the next page.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class SearchResultRefreshListener extends AdapterStub {
    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadNextPage();
    }
}
