/*
 * Turns each change of the search text into a refresh of the whole agent list when the text is
 * empty, or a filter by that text otherwise.
 */
package com.bratetix.commonapp.module.identy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the agent list as the search text changes; empty text shows every agent again.
 */
class AgentSearchWatcher implements TextWatcher {
    final AgentChooseActivity activity;

    AgentSearchWatcher(AgentChooseActivity activity) {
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
        // Trimming makes text of only spaces count as empty.
        String search = s.toString().trim();
        if (search.isEmpty()) {
            activity.refreshAgents();
        } else {
            activity.filterAgents(search);
        }
    }
}
