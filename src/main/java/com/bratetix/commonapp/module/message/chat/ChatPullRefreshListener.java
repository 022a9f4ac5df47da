/*
 * A pull-to-refresh on the chat list triggers the fragment's loadHistory, and nothing else is done
 * here.
 */
package com.bratetix.commonapp.module.message.chat;

import lib.pulllayout.PullLayout;

class ChatPullRefreshListener extends PullLayout.PullListener {
    final ChatFragment fragment;

    ChatPullRefreshListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout view) {
        fragment.loadHistory();
    }
}
