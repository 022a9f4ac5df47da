/*
 * Turns the AdapterStub clear() hook into a page request, so each clear() call makes
 * FavVideoListActivity load more.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class FavVideoLoadListener extends AdapterStub {

    final FavVideoListActivity activity;

    FavVideoLoadListener(FavVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadMore();
    }

}
