/*
 * Receives the age range chosen in AgeRangeDialog. It stores the raw min and max values in
 * AmiSearchUserActivity.searchParams and shows the two display names joined by a dash in ageText,
 * for example "18-25".
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.AgeRangeDialog;

class AmiSearchAgeRangeListener extends AgeRangeDialog.AgeCallback {
    final AmiSearchUserActivity activity;

    AmiSearchAgeRangeListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgeSelected(String age_min, String age_max, String age_min_name, String age_max_name) {
        super.onAgeSelected(age_min, age_max, age_min_name, age_max_name);
        activity.searchParams.age_min = age_min;
        activity.searchParams.age_max = age_max;
        activity.ageText.setText(age_min_name + "-" + age_max_name);
    }
}
