/*
 * Passes selection changes from the user list to the activity: it replaces the activity's
 * selectedUsers with the list given and updates the submit label and selectedCount with the new
 * count.
 */
package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.module.message.activity.group.a.OnSelectedListener;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;

class SelectUserCallback extends OnSelectedListener {
    final ZhuanFaChooseActivity activity;

    SelectUserCallback(ZhuanFaChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(ArrayList<SelectUser> users, int count) {
        super.onSelectedChanged(users, count);
        activity.selectedUsers = users;
        activity.updateSubmitText(count);
    }
}
