/*
 * Picks the room background and shows it. If the file at the room's stored path exists, it is
 * shown at once. If the path is set but the file is absent, the image is downloaded from the
 * room's background URL to that same path, turned upright if needed, and then shown. In every case
 * except an existing file, two default drawables are decoded into the activity's shared BitmapData
 * and posted on the EventBus. This includes the download case, where the defaults are posted
 * before the download starts. Bitmaps that are still live are reused and not decoded again.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

class AudioPushBackgroundTask implements Runnable {
    final AudioPushActivity activity;

    AudioPushBackgroundTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null or empty path skips both branches below, so only the defaults are shown and
        // nothing is downloaded.
        String bg_path = activity.roomInfo.getRoomBGPath();
        boolean needShowDefault = true;
        boolean needDown = false;
        if (!StringUtil.isEmptyOrNull(bg_path)) {
            File bg_file = new File(bg_path);
            if (bg_file.exists()) {
                activity.showRoomBackground(bg_path);
                needShowDefault = false;
            } else {
                // needShowDefault stays true here, so the defaults cover the screen while the
                // download runs.
                needDown = true;
            }
        }
        if (needShowDefault) {
            // BitmapData is created once and kept on the activity, so later runs refill the same
            // holder.
            if (activity.bgBitmapData == null) {
                activity.bgBitmapData = new BitmapData();
            }
            // A bitmap is decoded again only when it is missing or has been recycled elsewhere. A
            // live bitmap is reused.
            if (activity.bgBitmapData.bitmap == null || activity.bgBitmapData.bitmap.isRecycled()) {
                Bitmap bitmap;
                bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
                activity.bgBitmapData.bitmap = bitmap;
            }
            if (activity.bgBitmapData.bitmap1 == null || activity.bgBitmapData.bitmap1.isRecycled()) {
                Bitmap bitmap;
                bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_userlist_bg);
                activity.bgBitmapData.bitmap1 = bitmap;
            }
            // The holder is posted even when both bitmaps were reused, so subscribers always
            // receive the current pair.
            EventBus.getDefault().post(activity.bgBitmapData);
        }

        if (needDown) {
            HttpHelper httpHelper = HttpHelper.getInstance(activity.getApplication());
            // The file is written to bg_path, the same path that was found missing. A false result
            // leaves the defaults in place and shows nothing more.
            boolean rs = httpHelper.download(activity.roomInfo.getRoomBGURL(), bg_path, null);
            if (rs) {
                // store the downloaded picture upright before showing it
                int degree = FileUtil.getPicDegree(bg_path);
                // The modulo treats 360 like 0. A picture tagged 90 is rotated, while one tagged 0
                // or 360 is shown as stored.
                if ((degree % 360) != 0) {
                    Bitmap bitmap = BitmapUtil.getBitmapHD(bg_path);
                    bitmap = BitmapUtil.rotateBitMap(bitmap, degree);
                    if (bitmap != null) {
                        try {
                            // The upright copy overwrites the downloaded file, so later runs find
                            // it already rotated.
                            BitmapUtil.storeImage(bitmap, bg_path);
                        } catch (FileNotFoundException e) {
                        }
                        // The rotated copy is recycled once it is stored, because only the file is
                        // used from here on.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
                activity.showRoomBackground(bg_path);
            }
        }
    }
}
