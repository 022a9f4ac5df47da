/*
 * Runs on the share activity's executor. It lazily creates the activity's cardBitmapData holder
 * and decodes the card_room_pwd drawable with resToBitmapHD only when the held bitmap is null or
 * recycled. It then posts the holder on the default EventBus, and onLoadBitmap shows it on the
 * main thread.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoomPwdShareBgLoader implements Runnable {

    final RoomPwdShareActivity activity;

    RoomPwdShareBgLoader(RoomPwdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cardBitmapData == null) {
            activity.cardBitmapData = new PwdBgBitmapData();
        }
        Bitmap bitmap = activity.cardBitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.card_room_pwd);
            activity.cardBitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.cardBitmapData);
    }
}
