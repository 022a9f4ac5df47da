/*
 * Gives the game WebView a fresh encrypted timestamp on each call: the current UTC time in
 * milliseconds as a decimal string, encrypted with HttpHelper's shared key. Prefix handling and
 * reset defer to StringSupplier.
 */
package com.bratetix.commonapp.module.room.extra.webgame;

import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.StringSupplier;

import lib.util.DateUtil;

class TimestampProvider extends StringSupplier {

    final ChouJiangGameWebRL layout;

    TimestampProvider(ChouJiangGameWebRL layout) {
        this.layout = layout;
    }

    @Override
    public String getTimestamp() {
        String timestamp = String.valueOf(DateUtil.getCurrentUtcMS());
        return HttpHelper.encrypt(timestamp, HttpHelper.secretKey);
    }

    @Override
    public void setPrefix(String prefix) {
        super.setPrefix(prefix);
    }

    @Override
    public void reset() {
        super.reset();
    }
}
