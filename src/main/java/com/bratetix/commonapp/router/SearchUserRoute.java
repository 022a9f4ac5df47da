/*
 * Starts SearchUserWithHotActivity, the same target as HotSearchRoute.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.search.activity.SearchUserWithHotActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class SearchUserRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Null leads to a new empty intent. A supplied intent keeps its extras and has only its
        // class replaced.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, SearchUserWithHotActivity.class);
        act.startActivity(intent);
    }
}
