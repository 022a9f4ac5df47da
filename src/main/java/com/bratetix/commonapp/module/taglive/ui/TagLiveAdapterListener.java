/*
 * Bridges the list adapter's load-more hook to paging: when the adapter calls clear(), the owning
 * TagLiveFragment fetches the next page.
 */
package com.bratetix.commonapp.module.taglive.ui;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class TagLiveAdapterListener extends AdapterStub {
    final TagLiveFragment fragment;

    TagLiveAdapterListener(TagLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clear() {
        fragment.loadMore();
    }
}
