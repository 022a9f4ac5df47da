package com.bratetix.commonapp.module.taglive;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

/**
 * The adapter's clear callback is used to request the next page.
 */
class TagLiveAdapterListener extends AdapterStub {

    final TagLiveActvity activity;

    TagLiveAdapterListener(TagLiveActvity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadMore();
    }
}
