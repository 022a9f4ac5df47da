/*
 * Reacts after each edit of the city search box: empty text hides the results list, and any other
 * text shows it and reruns CityChooseActivity.filterCities over all cities.
 */
package com.bratetix.commonapp.module.city.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher {

    final CityChooseActivity activity;

    CitySearchWatcher(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Hiding leaves the previous results in searchResults; the next non-empty filter replaces
        // them.
        if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
            activity.searchRecycler.setVisibility(View.GONE);
        } else {
            activity.searchRecycler.setVisibility(View.VISIBLE);
            activity.filterCities(activity.searchEdit.getText().toString());
        }
    }
}
