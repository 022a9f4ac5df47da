/*
 * Runnable that shrinks up to three picked local images into their compressed target paths and
 * then starts the activity's upload. Slot i is used only when both imagePathi and compressPathi
 * are non-empty. Progress text is pushed before and after each slot, and a FileNotFoundException
 * from any compression stops the run, showing a toast and dismissing progress without uploading.
 */
package com.bratetix.commonapp.module.login.role;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * 本地图片压缩线程
 */
class RoleImageCompressTask implements Runnable {
    private final RoleYuShangNextActivity activity;

    RoleImageCompressTask(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //压缩图片
        try {
            // Usable slots are counted first so the progress text has a fixed total; the step
            // number counts slots visited, not files compressed, so it advances past skipped slots
            // too.
            int fileCount = 0;
            if (!StringUtil.isEmptyOrNull(activity.imagePath1) && !StringUtil.isEmptyOrNull(activity.compressPath1)) {
                fileCount++;
            }
            if (!StringUtil.isEmptyOrNull(activity.imagePath2) && !StringUtil.isEmptyOrNull(activity.compressPath2)) {
                fileCount++;
            }
            if (!StringUtil.isEmptyOrNull(activity.imagePath3) && !StringUtil.isEmptyOrNull(activity.compressPath3)) {
                fileCount++;
            }
            activity.showProgress("正在压缩图片0/" + fileCount);
            if (!StringUtil.isEmptyOrNull(activity.imagePath1) && !StringUtil.isEmptyOrNull(activity.compressPath1)) {
                BitmapUtil.sizeCompress(activity.imagePath1, activity.compressPath1, 500, false);
            }
            activity.showProgress("正在压缩图片1/" + fileCount);
            if (!StringUtil.isEmptyOrNull(activity.imagePath2) && !StringUtil.isEmptyOrNull(activity.compressPath2)) {
                BitmapUtil.sizeCompress(activity.imagePath2, activity.compressPath2, 500, false);
            }
            activity.showProgress("正在压缩图片2/" + fileCount);
            if (!StringUtil.isEmptyOrNull(activity.imagePath3) && !StringUtil.isEmptyOrNull(activity.compressPath3)) {
                BitmapUtil.sizeCompress(activity.imagePath3, activity.compressPath3, 500, false);
            }
            activity.showProgress("正在压缩图片3/" + fileCount);
            // Reached only after every usable slot compressed without a FileNotFoundException.
            activity.uploadImages();
        } catch (FileNotFoundException e) {
            activity.showToast("FileNotFound");
            activity.dismissProgress();
        }
    }
}
