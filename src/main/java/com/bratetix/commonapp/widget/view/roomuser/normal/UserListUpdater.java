/*
 * Drains the owner's queue of pending join and leave requests on a background thread, taking one
 * request at a time from the head. A join builds a RoomUser from the welcome data, adds it, sorts
 * the list and trims it to its cap. A leave removes the matching user. Each request ends in
 * refreshList unless deferRefresh is set; in that case only hasPendingJoin or hasPendingLeave is
 * flagged.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.os.Process;
import android.text.TextUtils;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.live.entity.WelcomInfo;

import java.util.Collections;

class UserListUpdater implements Runnable {

    final RoomUserListRL owner;

    UserListUpdater(RoomUserListRL owner) {
        this.owner = owner;
    }

    public void run() {
        Process.setThreadPriority(10);
        while (owner.pendingOperations.size() > 0) {
            // Before each request, processing waits in 250 ms steps for as long as updatePaused is
            // set.
            while (owner.updatePaused) {
                try {
                    Thread.sleep(250L);
                } catch (InterruptedException e) { }
            }
            // The head is read but not removed, so the outer size check still counts it; it is
            // removed only once handled.
            OperateUser req = (OperateUser) owner.pendingOperations.get(0);
            if (req.welcomInfo != null) {
                WelcomInfo.UserInfo u = req.welcomInfo.getUserinfo();
                // Joins for excludedUsernumber are dropped without touching the list.
                if (owner.excludedUsernumber.equals(u.getUsernumber())) {
                    owner.pendingOperations.remove(0);
                    continue;
                }
                RoomUser ru = new RoomUser();
                ru.userid = u.getUserid();
                ru.update_avatar_time = u.getUpdate_avatar_time();
                ru.viplevel = u.getViplevel();
                ru.richlevel = String.valueOf(u.getRichlevel());
                ru.totalcost = u.getTotalcost();
                ru.usernumber = u.getUsernumber();
                ru.guizhu = u.guizhu;
                owner.users.add(ru);
                // Sorting before trimming keeps the first maxUserCount users by userComparator.
                // With a cap of 50 and 52 users, indices 51 and 50 are removed.
                Collections.sort(owner.users, owner.userComparator);
                int count = owner.users.size();
                if (count > owner.maxUserCount) {
                    for (int i = count - 1; i >= owner.maxUserCount; i--) {
                        owner.users.remove(i);
                    }
                }
                if (owner.deferRefresh) {
                    owner.hasPendingJoin = true;
                    // A request that carries both a join and a leave falls through here, so the
                    // leave is also applied.
                    if (TextUtils.isEmpty(req.byeUserId)) {
                        owner.pendingOperations.remove(0);
                        continue;
                    }
                }
            }
            String byeUserId = req.byeUserId;
            if (!TextUtils.isEmpty(byeUserId)) {
                RoomUser leaving = null;
                // Only the first user with a matching userid is removed.
                for (RoomUser u : owner.users) {
                    if (u.userid.equals(byeUserId)) {
                        leaving = u;
                        break;
                    }
                }
                if (leaving != null) {
                    owner.users.remove(leaving);
                }
                if (owner.deferRefresh) {
                    owner.hasPendingLeave = true;
                    owner.pendingOperations.remove(0);
                    continue;
                }
            }
            // One refresh covers both halves of a combined request.
            owner.refreshList();
            owner.pendingOperations.remove(0);
        }
    }
}
