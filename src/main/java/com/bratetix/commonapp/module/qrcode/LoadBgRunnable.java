/*
 * Decodes the QR page background drawable off the main thread. It stores the result in the
 * activity's shared CodeBitmapData and posts that object on EventBus, so onBitmapLoad can draw it.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBgRunnable implements Runnable {
    final MyQRCodeActivity activity;

    LoadBgRunnable(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Either this task or QrCodeRunnable creates the holder, whichever gets here first.
        if (activity.codeData == null) {
            activity.codeData = new CodeBitmapData();
        }
        Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.myqr_bg);
        activity.codeData.bitmap = bitmap;
        EventBus.getDefault().post(activity.codeData);
    }
}
