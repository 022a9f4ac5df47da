package com.bratetix.commonapp.module.identy;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * Compresses the identity photos and then starts the upload for IdentityActivity. Each of the
 * three photoPath and compressPath pairs is compressed only when both paths are non-empty, with a
 * progress message after each step. Extra verification steps skip compression and go straight to
 * uploadIdentity.
 */
class PhotoCompressTask implements Runnable {

    final IdentityActivity activity;

    PhotoCompressTask(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Compression runs only outside both extra verification steps.
            if (!activity.isFirstExtraVerify() && !activity.isSecondExtraVerify()) {
                // Count the photos that have both a source and a target path.
                int count = 0;
                if (!StringUtil.isEmptyOrNull(activity.photoPath1) && !StringUtil.isEmptyOrNull(activity.compressPath1)) {
                    count++;
                }
                if (!StringUtil.isEmptyOrNull(activity.photoPath2) && !StringUtil.isEmptyOrNull(activity.compressPath2)) {
                    count++;
                }
                if (!StringUtil.isEmptyOrNull(activity.photoPath3) && !StringUtil.isEmptyOrNull(activity.compressPath3)) {
                    count++;
                }

                // Progress shows the step number over the counted photos; with all three pairs
                // present it goes 0/3, 1/3, 2/3, 3/3.
                activity.showProgress("正在压缩图片0/" + count);

                if (!StringUtil.isEmptyOrNull(activity.photoPath1) && !StringUtil.isEmptyOrNull(activity.compressPath1)) {
                    // Each photo is written from its photoPath to its compressPath with size
                    // argument 500 and false.
                    BitmapUtil.sizeCompress(activity.photoPath1, activity.compressPath1, 500, false);
                }
                activity.showProgress("正在压缩图片1/" + count);

                if (!StringUtil.isEmptyOrNull(activity.photoPath2) && !StringUtil.isEmptyOrNull(activity.compressPath2)) {
                    BitmapUtil.sizeCompress(activity.photoPath2, activity.compressPath2, 500, false);
                }
                activity.showProgress("正在压缩图片2/" + count);

                if (!StringUtil.isEmptyOrNull(activity.photoPath3) && !StringUtil.isEmptyOrNull(activity.compressPath3)) {
                    BitmapUtil.sizeCompress(activity.photoPath3, activity.compressPath3, 500, false);
                }
                activity.showProgress("正在压缩图片3/" + count);
            }
            // The upload runs after all compression steps, or at once in an extra verification
            // step.
            activity.uploadIdentity();
        } catch (FileNotFoundException e) {
            activity.showToast("FileNotFound");
            activity.dismissProgress();
        }
    }
}
