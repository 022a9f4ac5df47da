/*
 * Prepares cover images for a PublishVideoActivity and announces them on the EventBus. In video
 * mode it reuses the cached cover bitmap or rebuilds it from coverPath or from a video frame. It
 * then posts coverData and saves the bitmap to a fresh temp JPEG, which becomes the new coverPath.
 * In photo-source mode it makes one JPEG per photo item, cached by file in photoPathMap, before
 * posting coverData. With neither videoInfo nor photoSource set, it only makes sure coverData
 * exists.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.graphics.Bitmap;

import com.bratetix.commonbase.config.AppPaths;

import java.io.FileNotFoundException;
import java.util.HashMap;

import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

class VideoSaveTask implements Runnable {
    final PublishVideoActivity activity;

    VideoSaveTask(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Created on first use so that the steps below can read and set coverData.bitmap.
        if (activity.coverData == null) {
            activity.coverData = new BitmapData();
        }
        Bitmap bitmap = activity.coverData.bitmap;
        if (activity.videoInfo != null) {//视频
            // A recycled bitmap cannot be drawn or saved, so it is rebuilt just like a missing
            // one.
            if (bitmap == null || bitmap.isRecycled()) {
                if (!StringUtil.isEmptyOrNull(activity.coverPath)) {
                    bitmap = BitmapUtil.getBitmap(activity.coverPath);
                } else {
                    bitmap = PublishVideoActivity.createVideoBitmap(activity, activity.videoPath);
                }

                activity.coverData.bitmap = bitmap;
            }
            EventBus.getDefault().post(activity.coverData);

            // The file name is the current time in milliseconds plus .jpg, so each run writes a
            // new file and coverPath moves to it. A later run with a recycled bitmap reloads from
            // this file.
            activity.coverPath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
            try {
                BitmapUtil.storeImage(bitmap, activity.coverPath);
            } catch (FileNotFoundException e) {
            }
        } else if (activity.photoSource != null) {
            if (!ListUtil.isEmptyOrNull(activity.photoItems)) {
                if (activity.photoPathMap == null) {
                    activity.photoPathMap = new HashMap<>();
                }
                for (PhotoDataItem photoDataItem : activity.photoItems) {
                    if (photoDataItem.isPhoto) {
                        // The map is keyed by the item's file, so a file converted in an earlier
                        // run reuses its JPEG and skips the frame grab.
                        String path = activity.photoPathMap.get(photoDataItem.file);
                        if (StringUtil.isEmptyOrNull(path)) {
                            bitmap = PublishVideoActivity.createVideoBitmap(activity, photoDataItem.file);

                            path = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
                            try {
                                BitmapUtil.storeImage(bitmap, path);
                            } catch (FileNotFoundException e) {
                            }
                            activity.photoPathMap.put(photoDataItem.file, path);
                        }

                        // Whether cached or new, the JPEG path is written back onto the item.
                        photoDataItem.path = path;
                    }
                }
            }
            EventBus.getDefault().post(activity.coverData);
        }
    }
}
