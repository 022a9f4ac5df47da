/*
 * Applies a range picked in WeightSelectionDialog to AmiSearchUserActivity. The raw min and max go
 * into searchParams.tizhong_min and tizhong_max, and weightText shows the display names as
 * minName-maxName.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.WeightSelectionDialog;

class AmiSearchWeightRangeListener extends WeightSelectionDialog.SelectionListener {
    final AmiSearchUserActivity activity;

    AmiSearchWeightRangeListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String min, String max, String minName, String maxName) {
        super.onSelected(min, max, minName, maxName);
        activity.searchParams.tizhong_min = min;
        activity.searchParams.tizhong_max = max;
        activity.weightText.setText(minName + "-" + maxName);
    }
}
