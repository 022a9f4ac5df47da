/*
 * Describes one song by name, singer and remote address, and maps that address to local files. The
 * file name split from the address names both a temp copy in the temp directory and a final copy
 * in the music directory. loadInTemp downloads into the temp directory, then copyTempToReal copies
 * that file into the music directory, and isExist checks for the final copy. Loading state is kept
 * by the shared MusicDownloader singleton rather than in this object.
 */
package com.bratetix.commonapp.pojo.music;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicDownloader;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppPaths;

import java.io.File;
import java.io.Serializable;

import lib.util.FileUtil;
import lib.util.StringUtil;

public class MusicItem implements Serializable {
    public String name;
    public String singer;
    public String address;

    /**
     * Returns false without any network call when the address, or the file name split from it, is
     * empty.
     */
    public boolean loadInTemp() {
        if (StringUtil.isEmptyOrNull(address)) {
            return false;
        }
        String fileName = StringUtil.splitFileName(address);
        if (StringUtil.isEmptyOrNull(fileName)) {
            return false;
        }

        String tempPath = AppPaths.tempDir + fileName;
        return HttpHelper.getInstance(App.getApp()).download(address, tempPath, null);
    }

    public boolean copyTempToReal() {
        if (StringUtil.isEmptyOrNull(address)) {
            return false;
        }
        String fileName = StringUtil.splitFileName(address);
        if (StringUtil.isEmptyOrNull(fileName)) {
            return false;
        }

        String tempPath = AppPaths.tempDir + fileName;

        String realPath = AppPaths.musicDir + fileName;

        // Expects loadInTemp to have succeeded first, since it copies the temp file of the same
        // name.
        return FileUtil.copyFileResult(tempPath, realPath);
    }

    public String getFilePath() {
        String fileName = StringUtil.splitFileName(address);
        return AppPaths.musicDir + fileName;
    }

    public boolean isExist() {
        if (StringUtil.isEmptyOrNull(address)) {
            return false;
        }
        String fileName = StringUtil.splitFileName(address);
        if (StringUtil.isEmptyOrNull(fileName)) {
            return false;
        }

        String realPath = AppPaths.musicDir + fileName;

        File f = new File(realPath);
        return f.exists() ? true : false;
    }

    public boolean isLoading() {
        return MusicDownloader.getInstance().isDownloading(this);
    }

    public void setLoading() {
        MusicDownloader.getInstance().addDownload(this);
    }
}
