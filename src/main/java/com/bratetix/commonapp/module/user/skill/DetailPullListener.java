/*
 * Forwards a pull-to-refresh gesture on a PullLayout to the skill detail activity's onListPulled,
 * after the base handler has run.
 */
package com.bratetix.commonapp.module.user.skill;

import lib.pulllayout.PullLayout;

class DetailPullListener extends PullLayout.PullListener {
    final UserSkillDetailActivity activity;

    DetailPullListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        super.onRefresh(layout);
        activity.onListPulled();
    }
}
