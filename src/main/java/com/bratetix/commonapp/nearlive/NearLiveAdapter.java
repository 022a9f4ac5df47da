/*
 * An AdapterStub whose clear() is used as the load-more hook, sending the request to the fragment.
 */
package com.bratetix.commonapp.nearlive;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

/**
 * The list adapter's load-more hook: clear asks the fragment for the next page.
 */
class NearLiveAdapter extends AdapterStub {
    final NearLiveFragment fragment;

    NearLiveAdapter(NearLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The adapter calls this when its load-more row is shown.
     */
    @Override
    public void clear() {
        fragment.loadNextPage();
    }
}
