/*
 * Writes a map screenshot to a PNG in the temp directory and passes that path to
 * AmapGetLocationActivity, along with its current latitude, longitude and address. It then logs
 * whether the map had finished rendering; a null bitmap does nothing.
 */
package com.bratetix.commonapp.module.search.activity;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileNotFoundException;

import com.bratetix.commonbase.config.AppPaths;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

class AmapScreenshotTask implements Runnable {
    final AmapGetLocationActivity activity;
    final Bitmap bitmap;
    /**
     * Nonzero logs that rendering had finished and the screenshot has no grid; zero logs that
     * rendering had not finished and the screenshot shows a grid.
     */
    final int noGrid;

    AmapScreenshotTask(final AmapGetLocationActivity activity, final Bitmap bitmap, final int noGrid) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.noGrid = noGrid;
    }

    @Override
    public void run() {
        if (bitmap == null) {
            return;
        }
        try {
            // The file name is the current time in milliseconds plus .png.
            String file = AppPaths.tempDir + DateUtil.getCurrentMS() + ".png";
            BitmapUtil.storeImage(bitmap, file);

            StringBuffer buffer = new StringBuffer();
            buffer.append("截屏成功 ");
            activity.onScreenshotSaved(activity.latitude, activity.longitude, activity.address, file);
            if (noGrid != 0) {
                buffer.append("地图渲染完成，截屏无网格");
            } else {
                buffer.append("地图未渲染完成，截屏有网格");
            }
            Log.d("amap screenshot", buffer.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
