/*
 * Load-more callback that forwards each trigger to loadNextPage on the SearchUserWithHotActivity
 * it was built with.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SearchHotLoadListener extends LoadMoreListener {

    final SearchUserWithHotActivity activity;

    SearchHotLoadListener(SearchUserWithHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
