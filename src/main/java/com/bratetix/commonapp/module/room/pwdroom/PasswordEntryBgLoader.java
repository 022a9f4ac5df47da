/*
 * Makes sure the activity's bgBitmapData holder exists and holds a usable bitmap, decoding the
 * passwardentrybg drawable only when the held bitmap is null or recycled. It then posts the holder
 * on the default EventBus so that subscribers can display it.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class PasswordEntryBgLoader implements Runnable {
    final PasswordEntryActivity activity;

    PasswordEntryBgLoader(PasswordEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bgBitmapData == null) {
            activity.bgBitmapData = new PwdBgBitmapData();
        }
        Bitmap bitmap = activity.bgBitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.passwardentrybg);
            activity.bgBitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bgBitmapData);
    }
}
