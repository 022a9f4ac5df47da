/*
 * Passes the search list's load-more signal, sent as a clear() call, to the owning search screen,
 * which then asks for the next page.
 */
package com.bratetix.commonapp.module.user.friend.searchuser;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class SearchUserAdapterListener extends AdapterStub {
    final SearchUserFragment fragment;

    SearchUserAdapterListener(SearchUserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void clear() {
        fragment.loadMore();
    }
}
