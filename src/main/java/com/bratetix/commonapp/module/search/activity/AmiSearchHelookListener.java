/*
 * Copies the string picked in LookDialog into searchParams.helook on AmiSearchUserActivity and
 * shows that same string in helookText.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.LookDialog;

class AmiSearchHelookListener extends LookDialog.LookCallback {
    final AmiSearchUserActivity activity;

    AmiSearchHelookListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String s) {
        super.onSelected(s);
        activity.searchParams.helook = s;
        activity.helookText.setText(s);
    }
}
