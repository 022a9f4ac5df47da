/*
 * Serializable state shared by the update checker, the download callbacks and the update screen.
 * status holds one STATUS_* code, and the m-fields are filled in by AppUpdater.requestUpdate and
 * UpdateRequestCallback.
 */
package com.bratetix.commonapp.module.versioncheck;

import java.io.Serializable;

public class VersionCheckStatus implements Serializable {
    public static final int STATUS_START_CHECK = 0;//开始检查新版本
    public static final int STATUS_UNFIND = 1;//没有找到新版本
    public static final int STATUS_FIND = 2;//找到新版本
    public static final int STATUS_SKIP = 3;//放弃新版本
    public static final int STATUS_START_DOWNLOAD = 4;//开始下载
    public static final int STATUS_DOWNLOAD_DONE = 5;//下载完成

    public int status;
    public String mApkUrl;
    public String mUpdateVersion;
    public String mVersion_content;
    public String mApkPath;
    public String mCurrentVersion;
    public String mWebUrl;
    public boolean isForceUpDate;//是否强制更新
    public boolean isApkFile;//是否为apk文件

    /**
     * Starts as STATUS_UNFIND, not START_CHECK; startCheck sets START_CHECK explicitly.
     */
    public VersionCheckStatus() {
        status = STATUS_UNFIND;
        isForceUpDate = false;
        isApkFile = false;
    }
}
