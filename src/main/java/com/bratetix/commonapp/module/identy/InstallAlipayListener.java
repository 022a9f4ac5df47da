/*
 * Dialog button handler that closes the dialog, then uses the presenter's activity to open the
 * download page in a browser.
 */
package com.bratetix.commonapp.module.identy;

import android.content.DialogInterface;

import lib.util.IntentUtil;

/**
 * Opens the Alipay download page in the browser, so the certification can be done once it is
 * installed.
 */
class InstallAlipayListener implements DialogInterface.OnClickListener {
    private static final String ALIPAY_DOWNLOAD_URL = "https://d.alipay.com";

    final IdentityVerifier presenter;

    InstallAlipayListener(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the browser starts, so it is not left open over the
        // activity.
        dialog.dismiss();
        presenter.activity.startActivity(IntentUtil.getExplorerIntent(ALIPAY_DOWNLOAD_URL));
    }
}
