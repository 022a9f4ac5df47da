package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.bridge.StringSupplier;

import lib.util.DateUtil;

/**
 * Supplies the current UTC milliseconds as a decimal string, encrypted with HttpHelper.HTTP_KEY.
 */
class UtcTimestampSupplier extends StringSupplier {

    final StartShowActivity activity;

    UtcTimestampSupplier(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public String get() {
        String utc = String.valueOf(DateUtil.getCurrentUtcMS());
        String encryptedUtc = HttpHelper.encrypt(utc, HttpHelper.HTTP_KEY);
        return encryptedUtc;
    }
}
