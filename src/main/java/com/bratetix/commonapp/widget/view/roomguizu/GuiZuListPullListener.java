/*
 * Connects PullLayout gestures to GuiZuListView: a pull at the foot loads the next online user
 * page, and a pull at the head reloads from the first page.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import lib.pulllayout.PullLayout;

class GuiZuListPullListener extends PullLayout.PullListener {
    private final GuiZuListView owner;

    GuiZuListPullListener(GuiZuListView glv) {
        owner = glv;
    }

    @Override
    public void onLoadMore(PullLayout plv) {
        owner.loadMoreOnlineUsers();
    }

    @Override
    public void onRefresh(PullLayout plv) {
        owner.refreshOnlineUsers();
    }
}
