/*
 * Turns the AdapterStub clear() callback into a request for the next page: clear() here calls
 * CloudSearchActvity.loadNextPage and removes nothing.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

/**
 * Footer hook of the search list; clear() here means load the next page.
 */
class CloudSearchAdapter extends AdapterStub {
    final CloudSearchActvity activity;

    CloudSearchAdapter(CloudSearchActvity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadNextPage();
    }
}
