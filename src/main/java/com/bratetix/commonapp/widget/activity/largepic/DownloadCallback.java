/*
 * Completes a picture download for the large picture screen by toasting the result string from the
 * HTTP helper and passing the saved path to SysUtil.notifyDCIM.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.okhttp.simple.HttpCallback;
import lib.util.SysUtil;

class DownloadCallback extends HttpCallback {
    final LargePicActivity activity;
    final String savePath;

    DownloadCallback(LargePicActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onDownloadFinish(String result) {
        super.onDownloadFinish(result);
        activity.showToast(result);
        SysUtil.notifyDCIM(activity, savePath);
    }
}
