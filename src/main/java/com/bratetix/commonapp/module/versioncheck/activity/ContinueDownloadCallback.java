/*
 * Wi-Fi warning listener: confirming starts the download through
 * VersionUpdateActivity.showDownloadProgress.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.module.network.WifiTipDialog;

class ContinueDownloadCallback extends WifiTipDialog.WifiTipListener {
    final VersionUpdateActivity activity;

    ContinueDownloadCallback(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showDownloadProgress();
    }
}
