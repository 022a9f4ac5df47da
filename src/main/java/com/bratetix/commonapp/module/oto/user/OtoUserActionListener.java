/*
 * Adapter callback that forwards clear() to the owning activity, so a clear re-runs the activity's
 * refreshData().
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class OtoUserActionListener extends AdapterStub {
    final OtoUserInfoActivity activity;

    OtoUserActionListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.refreshData();
    }
}
