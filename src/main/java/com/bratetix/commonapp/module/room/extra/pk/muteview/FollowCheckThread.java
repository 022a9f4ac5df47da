/*
 * Looks up the follow record for the view's user off the main thread, stores the result on the
 * view, then posts refreshFollowIcon back to the UI thread.
 */
package com.bratetix.commonapp.module.room.extra.pk.muteview;

import com.bratetix.smack.db.table.FollowTable;

class FollowCheckThread extends Thread {
    final PkMuteView view;

    FollowCheckThread(PkMuteView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final FollowTable table = new FollowTable();
        table.userid = view.userId;
        view.followTable = view.followManager.findFollow(table);
        view.post(() -> view.refreshFollowIcon());
    }
}
