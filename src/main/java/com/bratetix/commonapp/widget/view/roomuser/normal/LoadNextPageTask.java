/*
 * Fetches the page after the users already held, at lowered thread priority, then refreshes the
 * owner's list.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.os.Process;

class LoadNextPageTask implements Runnable {

    final RoomUserListRL owner;

    LoadNextPageTask(RoomUserListRL owner) {
        this.owner = owner;
    }

    public void run() {
        Process.setThreadPriority(10);
        // Integer division gives the next page: 45 users with pageSize 20 gives 45 / 20 + 1 = 3.
        int nextPage = (owner.users.size() / owner.pageSize) + 1;
        owner.fetchUsers(nextPage);
        owner.refreshList();
    }
}
