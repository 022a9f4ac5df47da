/*
 * Adapter callback whose clear hook asks the owning GuiZuListView to load the next online user
 * page.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;

class GuiZuRetryListener extends AdapterStub {
    private final GuiZuListView owner;

    GuiZuRetryListener(GuiZuListView owner) {
        this.owner = owner;
    }

    @Override
    public void clear() {
        owner.loadMoreOnlineUsers();
    }
}
