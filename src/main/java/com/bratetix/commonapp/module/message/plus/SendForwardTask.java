/*
 * Sends the chat message to each selected user in turn on a worker thread, showing progress before
 * each send, and finishes the activity after the last one.
 */
package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;
import java.util.Iterator;

class SendForwardTask implements Runnable {
    final ZhuanFaChooseActivity activity;
    final String message;
    final ArrayList<SelectUser> users;

    SendForwardTask(ZhuanFaChooseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
        // Copied on the main thread, where a late friend list result is still appended to the list.
        this.users = new ArrayList<>(activity.selectedUsers);
    }

    @Override
    public void run() {
        // Numbering starts at 1 and rises only for selected users. With three selected, progress
        // reads 1 of 3, 2 of 3, then 3 of 3; the total comes from activity.selectedCount.
        int sendedCount = 1;
        for (Iterator<SelectUser> iterator = users.iterator(); iterator.hasNext(); ) {
            SelectUser user = iterator.next();
            if (user.selected) {

                activity.showProgress(String.format(message, String.valueOf(sendedCount), String.valueOf(activity.selectedCount)));
                activity.sendToUser(user);
                sendedCount++;
            }
        }
        activity.finish();
    }
}
