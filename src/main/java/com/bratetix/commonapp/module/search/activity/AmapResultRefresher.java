/*
 * Runnable that puts the activity's loaded users on screen: it shows them, swaps the loading view
 * for the content view and then updates the user list.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.View;

class AmapResultRefresher implements Runnable {
    final AmapGetLocationActivity activity;

    AmapResultRefresher(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // userListResult must already be set when this runs, or reading its list fails.
        activity.showUsers(activity.userListResult.list);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        activity.updateUserList();
    }
}
