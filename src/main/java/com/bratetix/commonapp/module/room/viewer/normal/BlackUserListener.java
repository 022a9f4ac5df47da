/*
 * Answers a black-list removal with a toast, and the removed user's id is not used.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

/**
 * A user taken off the black list may talk again: the room says so in its messages.
 */
class BlackUserListener extends BlackUserRL.BlackUserListener {
    final FullScreenPullActivity activity;

    BlackUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(String userid) {
        // The string comes from the commonapp module's R class, named in full because this package
        // does not import it.
        activity.showToast(com.bratetix.commonapp.R.string.room_tip_unblacked);
    }
}
