/*
 * Adapter footer callback: binding a footer calls clear(), which calls the cloud fragment's
 * loadMoreList.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class FooterLoadListener extends AdapterStub {
    final CloudMusicFragment fragment;

    FooterLoadListener(CloudMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clear() {
        fragment.loadMoreList();
    }
}
