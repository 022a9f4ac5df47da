/*
 * Downloads one frame animation file for an AvatarView into AppPaths.roomDir and refreshes the
 * view if it still shows that file. Work on the same fileName is serialised through
 * AvatarFrameCache.addLoading and removeLoading. The file lands in tempDir first and is copied
 * into roomDir only after a successful download.
 */
package com.bratetix.commonapp.widget.view.user;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.avatarframe.AvatarFrameCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppPaths;

import java.io.File;

import lib.util.FileUtil;

class AvatarLotDownloader extends Thread {
    final AvatarView avatarView;
    final String fileName;
    final String lotUrl;

    AvatarLotDownloader(AvatarView av, String fileName) {
        this.avatarView = av;
        this.fileName = fileName;
        // lotUrl is captured now, so a later change on the view does not alter what this thread
        // fetches.
        this.lotUrl = av.lotUrl;
    }

    @Override
    public void run() {
        // Retries every 500 ms until addLoading accepts the name; interrupts are ignored.
        while (!AvatarFrameCache.getInstance().addLoading(fileName)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        File targetFile = new File(AppPaths.roomDir + fileName);
        // A file already present in roomDir is not fetched again, and in that case the view is not
        // refreshed.
        if (!targetFile.exists()) {
            boolean result = HttpHelper.getInstance(App.getApp()).download(
                    lotUrl,
                    AppPaths.tempDir + fileName, null);
            if (result) {
                result = FileUtil.copyFileResult(AppPaths.tempDir + fileName, AppPaths.roomDir + fileName);
                if (result) {
                    // Compared at completion time: a view that has since switched to another
                    // lotName is left alone.
                    if (fileName.equals(avatarView.lotName)) {
                        avatarView.post(() -> {
                            avatarView.setLotUrl(avatarView.lotUrl);
                        });
                    }
                }
            }
        }
        AvatarFrameCache.getInstance().removeLoading(fileName);
    }
}
