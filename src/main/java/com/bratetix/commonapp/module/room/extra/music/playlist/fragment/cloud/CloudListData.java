/*
 * Event carrying a list of MusicItem results; type tells a mine-list load from a search load, and
 * CloudSearchActvity acts on search results.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.pojo.music.MusicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class CloudListData implements Serializable {
    public ArrayList<MusicItem> list;

    public int type;
    public static final int TYPE_MINE = 0;
    public static final int TYPE_SEARCH = 1;
}
