/*
 * Event posted by MusicLocalAdapter when a row is tapped, naming the chosen item and its list
 * position.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import java.io.Serializable;

public class MusicLocalSelectData implements Serializable {
    public MusicPlayItem item;//选择的音乐
    public int index;// 选择音乐的下标
}
