/*
 * Stores the filter switch state in searchParams.isFilterOn and then lets AmiSearchUserActivity
 * update its filter views; the field is written first, so it already holds the new state.
 */
package com.bratetix.commonapp.module.search.activity;

import android.widget.CompoundButton;

class AmiSearchFilterSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AmiSearchUserActivity activity;

    AmiSearchFilterSwitchListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isFilterOn) {
        activity.searchParams.isFilterOn = isFilterOn;
        activity.updateFilterViews(isFilterOn);
    }
}
