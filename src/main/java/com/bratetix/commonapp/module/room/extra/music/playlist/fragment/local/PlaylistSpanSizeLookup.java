/*
 * Gives grid span sizes for the playlist. A null entry, the loading footer, fills a whole row of
 * helper.spanCount cells, and each other entry takes one cell, as does every position while the
 * list is empty.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import androidx.recyclerview.widget.GridLayoutManager;

import lib.util.ListUtil;

class PlaylistSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final LocalMusicListView helper;

    PlaylistSpanSizeLookup(LocalMusicListView helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int i) {
        // Position i is read straight from helper.musicItems, so adapter positions must line up
        // with that list with no header offset.
        if (ListUtil.isEmptyOrNull(helper.musicItems)) {
            return 1;
        } else {
            MusicPlayItem item = helper.musicItems.get(i);
            // 加载尾部占满一整行
            if (item == null) {
                return helper.spanCount;
            } else {
                return 1;
            }
        }
    }
}
