/*
 * Starts a search in SearchUserWithHotActivity when the keyboard's search action fires; all other
 * editor actions are ignored.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchUserWithHotEditorActionListener implements TextView.OnEditorActionListener {
    final SearchUserWithHotActivity activity;

    SearchUserWithHotEditorActionListener(SearchUserWithHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard is hidden from searchInput before startSearch() runs.
            activity.hideKeyboard(activity.searchInput);
            activity.startSearch();
        }
        // Returning false leaves the action unconsumed, so the default editor handling still
        // applies.
        return false;
    }
}
