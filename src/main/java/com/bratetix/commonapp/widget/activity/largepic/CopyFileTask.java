/*
 * Copies a local picture to a target path on its own thread. Only when the copy succeeds does it
 * toast the target path and pass that path to SysUtil.notifyDCIM.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.util.FileUtil;
import lib.util.SysUtil;

class CopyFileTask implements Runnable {
    final LargePicActivity activity;
    final String sourcePath;
    final String targetPath;

    CopyFileTask(LargePicActivity activity, String sourcePath, String targetPath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        boolean result = FileUtil.copyFileResult(sourcePath, targetPath);
        if (result) {
            activity.showToast(targetPath);
            SysUtil.notifyDCIM(activity, targetPath);
        }
    }
}
