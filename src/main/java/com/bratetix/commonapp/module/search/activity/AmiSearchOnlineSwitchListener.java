/*
 * Copies the online switch state into AmiSearchUserActivity.searchParams.isonline on every toggle;
 * no view changes as a result.
 */
package com.bratetix.commonapp.module.search.activity;

import android.widget.CompoundButton;

class AmiSearchOnlineSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AmiSearchUserActivity activity;

    AmiSearchOnlineSwitchListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isonline) {
        activity.searchParams.isonline = isonline;
    }
}
