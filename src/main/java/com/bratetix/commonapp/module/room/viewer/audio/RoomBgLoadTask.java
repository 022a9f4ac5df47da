/*
 * Background task that chooses the audio room background. If roomInfo gives a path to an existing
 * file, that file is applied directly. Otherwise the bundled default bitmaps are loaded into
 * roomBgData when they are missing or recycled, and roomBgData is posted on the EventBus. If a
 * path was given but no file exists there, the image is then downloaded to that path, rotated by
 * the degree stored in it, and applied.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

class RoomBgLoadTask implements Runnable {

    final AudioPullActivity activity;

    RoomBgLoadTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String bgPath = activity.roomInfo.getRoomBGPath();
        boolean needLoad = false;
        boolean needUseDefault = false;
        if (StringUtil.isEmptyOrNull(bgPath)) {
            //如果获取不到，统一使用默认背景
            needLoad = false;
            needUseDefault = true;
        } else {
            File file = new File(bgPath);
            boolean e = file.exists();
            if (e) {
                activity.applyRoomBg(bgPath);
                needUseDefault = false;
            } else {
                needLoad = true;
                needUseDefault = true;
            }
        }
        if (needUseDefault) {
            // roomBgData is created once and reused; each bitmap is decoded again only if it is
            // null or has been recycled.
            if (activity.roomBgData == null) {
                activity.roomBgData = new BitmapData();
            }
            Bitmap bitmap = activity.roomBgData.bitmap;
            if (bitmap == null || bitmap.isRecycled()) {
                Bitmap bmp = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
                activity.roomBgData.bitmap = bmp;
            }
            Bitmap bitmap1 = activity.roomBgData.bitmap1;
            if (bitmap1 == null || bitmap1.isRecycled()) {
                Bitmap bmp = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_userlist_bg);
                activity.roomBgData.bitmap1 = bmp;
            }
            // Posted even when both bitmaps were reused, so subscribers always get the default
            // once per run on this path.
            EventBus.getDefault().post(activity.roomBgData);
        }

        if (needLoad) {
            // The download blocks this thread. If it fails, the default stays and nothing more is
            // applied.
            boolean success = HttpHelper.getInstance(activity.getApplication()).download(activity.roomInfo.getRoomBGURL(), bgPath, null);
            if (success) {

                int rotate = FileUtil.getPicDegree(bgPath);
                // Only an angle that is not a multiple of 360 triggers the rewrite. For example,
                // 90 or 270 rotates the file, while 0 or 360 leaves it unchanged.
                if (rotate % 360 != 0) {// 不等于0，或者360
                    Bitmap b = BitmapUtil.getBitmapHD(bgPath);
                    Bitmap bb = BitmapUtil.rotateBitMap(b, rotate);
                    // 文件更新旋转后的bitmap
                    if (bb != null) {
                        try {
                            // A FileNotFoundException is ignored, and the same path is still
                            // applied, possibly unrotated.
                            BitmapUtil.storeImage(bb, bgPath);
                        } catch (FileNotFoundException e) {
                        }
                        // The rotated bitmap is released after storing, because applyRoomBg
                        // receives the path rather than this bitmap.
                        if (!bb.isRecycled()) {
                            bb.recycle();
                        }
                    }

                }

                activity.applyRoomBg(bgPath);
            }
        }
    }
}
