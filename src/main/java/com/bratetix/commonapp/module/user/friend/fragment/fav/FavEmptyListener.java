/*
 * Load-more callback for the follow list: when the adapter calls clear(), it makes the owning
 * FavListFragment request its next page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class FavEmptyListener extends AdapterStub {

    final FavListFragment fragment;

    FavEmptyListener(FavListFragment f) {
        fragment = f;
    }

    @Override
    public void clear() {
        fragment.loadNextPage();
    }
}
