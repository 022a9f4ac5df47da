/*
 * Turns the adapters' clear() call on the load-more footer into a RoomProductListView.loadMore()
 * request.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class LoadMoreTriggerAdapter extends AdapterStub {

    final RoomProductListView view;

    LoadMoreTriggerAdapter(RoomProductListView view) {
        this.view = view;
    }

    @Override
    public void clear() {
        view.loadMore();
    }
}
