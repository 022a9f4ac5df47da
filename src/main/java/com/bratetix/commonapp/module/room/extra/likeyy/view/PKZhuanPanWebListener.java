/*
 * Listener handed to the panel's web view. It supplies a sign string built from the current time,
 * and its finish and result events only pass through to StringSupplier.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.DateUtil;

class PKZhuanPanWebListener extends StringSupplier {
    final PKZhuanPanWebRL owner;

    PKZhuanPanWebListener(PKZhuanPanWebRL owner) {
        this.owner = owner;
    }

    // Current UTC time in milliseconds, encoded with the helper's key.
    @Override
    public String getSign() {
        // String.valueOf turns the long millisecond count into its decimal digits, which are then
        // encoded with HttpHelper.secretKey.
        return HttpHelper.encrypt(String.valueOf(DateUtil.getCurrentUtcMS()), HttpHelper.secretKey);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onResult(String s) {
        // Forwards the result unchanged to the base handler.
        super.onResult(s);
    }
}
