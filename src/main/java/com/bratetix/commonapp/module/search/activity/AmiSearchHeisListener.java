/*
 * Copies the string picked in HeisDialog into searchParams.heis on AmiSearchUserActivity and shows
 * the same string in heisText.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.HeisDialog;

class AmiSearchHeisListener extends HeisDialog.HeisCallback {
    final AmiSearchUserActivity activity;

    AmiSearchHeisListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String s) {
        super.onSelected(s);
        activity.searchParams.heis = s;
        activity.heisText.setText(s);
    }
}
