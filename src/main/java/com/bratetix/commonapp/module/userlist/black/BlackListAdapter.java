/*
 * Listener handed to the list adapters. When they call its clear() hook, it makes the activity
 * load the next page.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class BlackListAdapter extends AdapterStub {

    final BlackListActivity activity ;

    BlackListAdapter(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadNextPage();
    }
}
