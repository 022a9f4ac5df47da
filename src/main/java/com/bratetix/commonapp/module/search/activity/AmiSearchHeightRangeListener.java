/*
 * Applies a range picked in HeightSelectionDialog to AmiSearchUserActivity. The raw min and max go
 * into searchParams.shengao_min and shengao_max, and heightText shows the display names as
 * minName-maxName.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.HeightSelectionDialog;

class AmiSearchHeightRangeListener extends HeightSelectionDialog.SelectionListener {
    final AmiSearchUserActivity activity;

    AmiSearchHeightRangeListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String min, String max, String minName, String maxName) {
        super.onSelected(min, max, minName, maxName);
        activity.searchParams.shengao_min = min;
        activity.searchParams.shengao_max = max;
        activity.heightText.setText(minName + "-" + maxName);
    }
}
