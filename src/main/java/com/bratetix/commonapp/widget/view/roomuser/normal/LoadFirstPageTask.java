/*
 * Loads page 1 of room users for its owner on a lowered-priority thread, then refreshes the
 * owner's list.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.os.Process;

class LoadFirstPageTask implements Runnable {

    final RoomUserListRL owner;

    LoadFirstPageTask(RoomUserListRL owner) {
        this.owner = owner;
    }

    public void run() {
        Process.setThreadPriority(10);
        owner.fetchUsers(1);
        owner.refreshList();
    }
}
