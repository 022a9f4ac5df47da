/*
 * Adapter footer hook whose clear callback asks the owning list for the next page; before any
 * first search this does nothing.
 */
package com.bratetix.commonapp.module.search.userlist;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class SearchUserRetryListener extends AdapterStub {
    final SearchUserListFragment fragment;

    SearchUserRetryListener(SearchUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clear() {
        fragment.loadNextPage();
    }
}
