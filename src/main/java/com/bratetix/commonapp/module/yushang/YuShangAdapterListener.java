/*
 * Forwards the adapter's clear event to the YuShangMainActivity given at construction, calling its
 * refresh instead of the AdapterStub implementation.
 */
package com.bratetix.commonapp.module.yushang;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class YuShangAdapterListener extends AdapterStub {
    private final YuShangMainActivity activity;

    YuShangAdapterListener(YuShangMainActivity yuShangMainActivity) {
        this.activity = yuShangMainActivity;
    }

    @Override
    public void clear() {
        activity.refresh();
    }
}
