/*
 * Forwards PullLayout's pull-down refresh to RoomCoRankFragment.refresh, which reloads the room
 * ranking from page zero.
 */
package com.bratetix.commonapp.rank.roomco;

import lib.pulllayout.PullLayout;

class RoomCoPullListener extends PullLayout.PullListener {

    final RoomCoRankFragment fragment;

    RoomCoPullListener(RoomCoRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.refresh();
    }
}
