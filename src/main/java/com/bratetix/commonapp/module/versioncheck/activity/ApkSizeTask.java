/*
 * Background job that measures the apk for VersionUpdateActivity. It uses the local file size when
 * the file is complete and the remote URL size otherwise, then posts ApkSizeData. It writes the
 * activity's fields from a worker thread.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.module.versioncheck.ApkSizeData;

import lib.util.FileUtil;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;

class ApkSizeTask implements Runnable {
    final VersionUpdateActivity activity;

    ApkSizeTask(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.apkSizeData = new ApkSizeData();
        activity.apkSizeData.isexist = PackageUtil.isApkCompelete(activity, activity.updateStatus.mApkPath);

        if (activity.apkSizeData.isexist) {
            activity.apkSizeData.size = (int) FileUtil.getFileSize(activity.updateStatus.mApkPath);
        } else {
            activity.apkSizeData.size = FileUtil.getUrlFileSize(activity.updateStatus.mApkUrl);
            // Example: a remote size of 3,145,728 bytes is 3.0 MB, so isApkFile turns false and
            // Download opens the web page instead.
            if (activity.apkSizeData.getSizeMBFloat() < 5) {//下载的apk小于5M，认为不对
                activity.updateStatus.isApkFile = false;
            }
        }
        EventBus.getDefault().post(activity.apkSizeData);
    }
}
