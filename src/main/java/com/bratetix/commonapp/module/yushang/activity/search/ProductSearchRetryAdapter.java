/*
 * Load-more callback whose clear hook asks the search activity for the next page through loadMore.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class ProductSearchRetryAdapter extends AdapterStub {
    final ProductSearchActivity activity;

    ProductSearchRetryAdapter(ProductSearchActivity _a) {
        activity = _a;
    }

    @Override
    public void clear() {
        activity.loadMore();
    }
}
