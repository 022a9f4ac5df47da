/*
 * Runs on the launcher's thread pool. It loads the splash bitmap, posts it for display, then loads
 * eleven more drawables through BitmapLoader. If the activity's shared launchBitmap still holds a
 * live bitmap it is reused; otherwise a new one is decoded and written into that field.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapLoader;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class PreloadBitmapTask implements Runnable {
    final LauncherActivity activity;

    PreloadBitmapTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Creates the holder when none exists yet or recycleBitmap has cleared it.
        if ((activity.launchBitmap) == null) {
            activity.launchBitmap = new BitmapData();
        }
        Bitmap bitmap = activity.launchBitmap.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.launcher);
            activity.launchBitmap.bitmap = bitmap;
        }
        // Posted before the other drawables load, so the splash shows without waiting for them;
        // onLoadBitmap receives it on the main thread.
        EventBus.getDefault().post(activity.launchBitmap);
        // The return values are discarded, so these calls matter only for what BitmapLoader keeps
        // itself.
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_a_on);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_a_no);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_b_on);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_b_no);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_c_on);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_c_no);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_d_on);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_d_no);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_e_on);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_e_no);
        BitmapLoader.getInstance(activity.getApplication()).getBitmap(R.drawable.main_start);
    }
}
