/*
 * Clears a clicked type-7 row's unread count in the current user's conversation database, off the
 * main thread. It reads the conversation and the activity from the click listener that started it.
 */
package com.bratetix.commonapp.module.message.activity.conversation;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.db.table.ConversationDao;

class MarkReadThread extends Thread {
    final ConversationAdapter.ConversationClickListener holder;

    MarkReadThread(ConversationAdapter.ConversationClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        UserCache userCache = UserCache.getInstance().getCache();
        // The database is chosen per user by the cached user id.
        ConversationDao conversationDao = XmppDbManager.getInstance(holder.getActivity().getApplication()).getDatabase(userCache.userid).conversationDao();
        holder.conversation.remoteid = holder.conversation.remotename;
        holder.conversation.unreadcount = 0;
        conversationDao.update(holder.conversation);
    }
}
