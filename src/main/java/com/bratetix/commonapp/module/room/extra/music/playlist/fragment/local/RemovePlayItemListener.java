/*
 * Handles delete from the more dialog. After the base handler runs, it drops the item from the
 * fragment's list, refreshes the view, saves the list and updates the count. When the removed item
 * was playing, it also posts a MusicControlData with type 2.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalMoreDialog;

import org.greenrobot.eventbus.EventBus;

class RemovePlayItemListener extends MusicLocalMoreDialog.DeleteListener {
    final MusicLocalFragment fragment;

    RemovePlayItemListener(MusicLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(MusicPlayItem item, int index) {
        super.onDelete(item, index);
        // A null item skips everything after the base call.
        if (item != null) {
            // Removal is by object and ignores the index argument, so the item must be the
            // instance held in playItems.
            fragment.playItems.remove(item);
            // A full refresh rather than a single-row removal, because every later row shifts up
            // by one.
            fragment.playlistHelper.refresh();
            MusicPlayCache.saveCache(fragment.getActivity().getApplication(), fragment.playItems);
            if (item.isplaying) {//删除的是正在播放的
                MusicControlData da = new MusicControlData();
                da.type = 2;
                EventBus.getDefault().post(da);
            }
            fragment.updateCountText();
        }
    }
}
