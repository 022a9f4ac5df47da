/*
 * Reads the clock again on each get call, so calls made in different milliseconds encrypt
 * different plaintexts. The plaintext is the base-ten text of DateUtil.getCurrentUtcMS(), and it
 * is passed to HttpHelper.encrypt with HttpHelper.secretKey.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.DateUtil;

/**
 * Supplies the current UTC milliseconds as a decimal string, encrypted with HttpHelper.secretKey.
 */
class UtcTimestampSupplier extends StringSupplier {

    final StartShowActivity activity;

    UtcTimestampSupplier(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public String get() {
        String utc = String.valueOf(DateUtil.getCurrentUtcMS());
        String encryptedUtc = HttpHelper.encrypt(utc, HttpHelper.secretKey);
        return encryptedUtc;
    }
}
