/*
 * Debounces typing for SearchUserActivity through message 0 on its handler, so only the last edit
 * in a burst reaches search().
 */
package com.bratetix.commonapp.module.search.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches searchDelay after the last keystroke; clearing the input hides the result list.
 */
class SearchUserTextWatcher implements TextWatcher {

    final SearchUserActivity activity;

    SearchUserTextWatcher(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Message 0 is the code that starts search(); a newer keystroke replaces the pending one.
        activity.handler.removeMessages(0);
        // The text is trimmed, so input of only spaces counts as empty and cancels the request
        // instead of searching.
        if (s.toString().trim().length() == 0) {
            activity.cancelRequest();
        } else {
            // Each edit restarts the full searchDelay wait.
            activity.handler.sendEmptyMessageDelayed(0, activity.searchDelay);
        }
    }
}
