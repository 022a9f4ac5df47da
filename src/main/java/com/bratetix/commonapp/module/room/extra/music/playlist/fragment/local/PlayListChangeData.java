/*
 * Event naming the previous and new playing positions; MusicLocalFragment ignores either index
 * that falls outside its list.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import java.io.Serializable;

public class PlayListChangeData implements Serializable {
    public int old_index;//起始的位置
    public int new_index;// 变化后的位置
}
