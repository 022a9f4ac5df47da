/*
 * Background job that turns the current user's stored conversations into selectable group entries
 * for the forward picker, then starts the friend query. Each Conversation becomes an unselected,
 * changeable SelectUser flagged as a group, with an absolute avatar URL. The list is handed to the
 * main thread, and friend results arrive later by event and are appended.
 */
package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import lib.util.ListUtil;

class LoadConversationsTask implements Runnable {
    final ZhuanFaChooseActivity activity;

    LoadConversationsTask(ZhuanFaChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XmppDbManager xmppDbManager = XmppDbManager.getInstance(activity.getApplication());
        UserCache cache = UserCache.getInstance().getCache();
        // Reads the database for the logged-in user id, so the entries belong to the current
        // account.
        ArrayList<Conversation> list = (ArrayList<Conversation>) xmppDbManager.getDatabase(cache.userid).conversationDao().getAllConversations();
        if (!ListUtil.isEmptyOrNull(list)) {
            final ArrayList<SelectUser> users = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Conversation item = list.get(i);
                SelectUser su = new SelectUser();
                su.selected = false;
                su.canchange = true;
                su.userid = item.groupid;
                su.nickname = item.groupname;
                su.avatar = ApiUrl.absoluteUrl(item.grouppic);
                su.isgroup = true;
                users.add(su);
            }
            // The update runs on the main thread and changes the list in place, because the
            // activity's adapter was built around this same list object.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.selectedUsers.clear();
                    activity.selectedUsers.addAll(users);
                }
            });
        }
        // Called even when there are no conversations, so friends always load.
        activity.loadFriends();
    }
}
