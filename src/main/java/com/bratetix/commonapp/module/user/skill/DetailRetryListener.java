/*
 * Adapter stub whose one override, clear, tells the skill detail activity through onAdapterCleared
 * that the adapter was cleared.
 */
package com.bratetix.commonapp.module.user.skill;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class DetailRetryListener extends AdapterStub {
    final UserSkillDetailActivity activity;

    DetailRetryListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.onAdapterCleared();
    }
}
