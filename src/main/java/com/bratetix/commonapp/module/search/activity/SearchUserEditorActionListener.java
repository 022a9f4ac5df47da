/*
 * Runs a search in SearchUserActivity when the keyboard's search action fires, ignoring all other
 * actions.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchUserEditorActionListener implements TextView.OnEditorActionListener {
    final SearchUserActivity activity;

    SearchUserEditorActionListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard is hidden before search() runs.
            activity.hideKeyboard(activity.searchInput);
            activity.search();
        }
        // Returning false reports the action as not consumed, so the default editor handling still
        // applies.
        return false;
    }
}
