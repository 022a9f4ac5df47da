/*
 * Bridges the adapter stub to DynamicDetailActivity, so a call to its clear() override makes the
 * activity load more comments.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class DynamicDetailAdapterListener extends AdapterStub {
    final DynamicDetailActivity activity;

    DynamicDetailAdapterListener(DynamicDetailActivity dynamicdetailactivity) {
        activity = dynamicdetailactivity;
    }

    @Override
    public void clear() {
        activity.loadMoreComments();
    }
}
