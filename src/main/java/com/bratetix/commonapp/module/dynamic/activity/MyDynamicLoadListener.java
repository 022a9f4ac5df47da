/*
 * Turns the AdapterStub clear() hook into a page request, so each clear() call makes
 * MyDynamicActivity load more.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class MyDynamicLoadListener extends AdapterStub {

    final MyDynamicActivity activity;

    MyDynamicLoadListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadMore();
    }

}
