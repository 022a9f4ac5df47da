/*
 * Runs one download on an executor thread. When loadInTemp reports true, the temp copy is copied
 * into place. The item then leaves the downloader's in-progress list, and a MusicLoadResult is
 * posted on EventBus either way.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

import com.bratetix.commonapp.pojo.music.MusicItem;

import org.greenrobot.eventbus.EventBus;

class DownloadTask implements Runnable {
    final MusicItem musicItem;
    final MusicDownloader downloader;

    DownloadTask(MusicDownloader downloader, MusicItem item) {
        this.downloader = downloader;
        this.musicItem = item;
    }

    @Override
    public void run() {
        if (musicItem.loadInTemp()) {
            musicItem.copyTempToReal();
        }
        // Locks the downloader object itself, which is the same monitor its synchronized methods
        // use, so this removal cannot overlap isDownloading's loop or addDownload's add.
        synchronized (downloader) {
            downloader.downloadingItems.remove(musicItem);
        }
        MusicLoadResult result = new MusicLoadResult();
        result.item = musicItem;
        EventBus.getDefault().post(result);
    }
}
