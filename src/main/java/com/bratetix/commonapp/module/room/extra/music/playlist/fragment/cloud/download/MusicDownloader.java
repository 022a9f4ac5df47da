/*
 * Keeps one shared downloader that starts each MusicItem at most once while it is in flight.
 * addDownload checks isDownloading, records the item and hands a DownloadTask to a cached thread
 * pool, and that task removes the item again when it ends. Both the list and the pool are created
 * lazily on first use.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download;

import com.bratetix.commonapp.pojo.music.MusicItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicDownloader {
    private static MusicDownloader instance;
    /**
     * Items now downloading; created inside isDownloading and shrunk by DownloadTask under this
     * object's lock.
     */
    ArrayList<MusicItem> downloadingItems;
    private ExecutorService executor;

    public static MusicDownloader getInstance() {
        if (instance == null) {
            instance = new MusicDownloader();
        }
        return instance;
    }

    /**
     * isDownloading runs first, and it also creates the list, so the add below never meets a null
     * list.
     */
    public synchronized void addDownload(MusicItem item) {
        if (!isDownloading(item)) {
            downloadingItems.add(item);
            submitDownload(item);
        }
    }

    private void submitDownload(MusicItem item) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new DownloadTask(this, item));
    }

    public synchronized boolean isDownloading(MusicItem item) {
        if (downloadingItems == null) {
            downloadingItems = new ArrayList<>();
        }
        boolean result = false;
        try {
            for (MusicItem item2 : downloadingItems) {
                // Two items count as the same download when their address strings are equal, even
                // if they are different objects.
                if (item2.address.equals(item.address)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
