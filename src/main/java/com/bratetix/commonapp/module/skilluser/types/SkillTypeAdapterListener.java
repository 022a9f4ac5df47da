/*
 * Adapter callback that answers clear() by asking SkillTypeUsersActivity to refresh its data, so
 * clearing the list leads to a reload.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class SkillTypeAdapterListener extends AdapterStub {

    final SkillTypeUsersActivity activity;

    SkillTypeAdapterListener(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.refreshData();
    }
}
