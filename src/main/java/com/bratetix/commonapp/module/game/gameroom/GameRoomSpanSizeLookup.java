/*
 * Gives advertising items a whole grid row and every other position one column, reading the
 * fragment's shared item list.
 */
package com.bratetix.commonapp.module.game.gameroom;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.game.GameItem;

import lib.util.ListUtil;

class GameRoomSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GameRoomListFragment owner;

    GameRoomSpanSizeLookup(GameRoomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // With no items, or a null item at the position, the position takes one column.
        if (ListUtil.isEmptyOrNull(owner.items)) {
            return 1;
        }
        GameItem item = owner.items.get(position);
        if (item == null) {
            return 1;
        }
        if (item.isAdv()) {
            return owner.spanCount;
        }
        return 1;
    }
}
