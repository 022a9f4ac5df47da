/*
 * Forwards the picker's selection changes to GroupUserSelectActivity, so that its selectedCount
 * and submit text follow every pick.
 */
package com.bratetix.commonapp.module.message.activity.group;

import com.bratetix.commonapp.module.message.activity.group.a.OnSelectedListener;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;

/**
 * Keeps the member picker's count and submit text in step with the picks.
 */
class GroupSelectCallback extends OnSelectedListener {
    final GroupUserSelectActivity activity;

    GroupSelectCallback(GroupUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(ArrayList<SelectUser> users, int count) {
        // The base listener runs first; the new count then becomes the activity's selectedCount
        // and the button text.
        super.onSelectedChanged(users, count);
        activity.updateSubmitText(count);
    }
}
