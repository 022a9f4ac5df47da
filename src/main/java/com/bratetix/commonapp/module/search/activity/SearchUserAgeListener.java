/*
 * Stores the value picked in AgeDialog in SearchUserActivity.params.age, while tvAge shows the
 * separate display string.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.AgeDialog;

class SearchUserAgeListener extends AgeDialog.Callback2 {
    final SearchUserActivity activity;

    SearchUserAgeListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String value, String showValue) {
        activity.params.age = value;
        activity.tvAge.setText(showValue);
    }
}
