/*
 * Holds the dynamic screen and forwards the AdapterStub clear callback to its loadNextPage; it
 * keeps no paging state of its own.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

/**
 * Load-more hook handed to the dynamic list; its clear callback asks for the next page.
 */
class DynamicAdapter extends AdapterStub {
    final SkillUserDynamicActivity activity;

    DynamicAdapter(SkillUserDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clear() {
        activity.loadNextPage();
    }
}
