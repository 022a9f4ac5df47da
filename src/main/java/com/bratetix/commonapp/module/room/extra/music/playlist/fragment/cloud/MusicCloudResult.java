/*
 * Event posted when a downloaded cloud track is tapped, carrying that MusicItem.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.pojo.music.MusicItem;

import java.io.Serializable;

public class MusicCloudResult implements Serializable {
    public MusicItem item;

}
