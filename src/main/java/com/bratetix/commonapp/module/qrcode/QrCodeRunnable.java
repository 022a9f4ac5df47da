/*
 * Encodes the share link from buildShareUrl into a QR bitmap on a worker thread. It stores the
 * bitmap as bitmap1 of the activity's shared CodeBitmapData and posts that object, so onBitmapLoad
 * can show it.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

import lib.zxing.QrEncoder;

import org.greenrobot.eventbus.EventBus;

class QrCodeRunnable implements Runnable {
    final MyQRCodeActivity activity;

    QrCodeRunnable(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.codeData == null) {
            activity.codeData = new CodeBitmapData();
        }
        Bitmap bitmap1 = QrEncoder.encode(activity.buildShareUrl(), 500, StandardCharsets.UTF_8);
        activity.codeData.bitmap1 = bitmap1;
        EventBus.getDefault().post(activity.codeData);
    }
}
