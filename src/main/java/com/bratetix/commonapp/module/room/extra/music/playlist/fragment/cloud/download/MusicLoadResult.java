/*
 * Event carrying the MusicItem whose DownloadTask has just ended, posted whether or not loadInTemp
 * succeeded.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

import com.bratetix.commonapp.pojo.music.MusicItem;

import java.io.Serializable;

public class MusicLoadResult implements Serializable {
    public MusicItem item;
}
