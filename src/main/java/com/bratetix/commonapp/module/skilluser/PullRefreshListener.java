/*
 * Runs the base onRefresh first, then the activity's reloadFromFirstPage; the activity owns all
 * paging state.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.pulllayout.PullLayout;

/**
 * Pull-down reloads the dynamics from the first page.
 */
class PullRefreshListener extends PullLayout.PullListener {
    final SkillUserDynamicActivity activity;

    PullRefreshListener(SkillUserDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        activity.reloadFromFirstPage();
    }
}
