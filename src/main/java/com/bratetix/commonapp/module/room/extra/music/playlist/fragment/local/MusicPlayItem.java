/*
 * One playlist entry as saved in MusicPlayCache. file keys scan deduplication, download_url keys
 * cloud deduplication, and isplaying drives the row's status icon.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import java.io.Serializable;

public class MusicPlayItem implements Serializable {
    public String download_url;// 下载的地址
    public String musicname;
    public String singer;
    public boolean isplaying; // 是否是播放状态
    public boolean ispause;// 是否是暂停状态
    public String file;// 本地文件地址
}
