/*
 * Reads the pixel size of each photo item of a PublishPicActivity and stores the sizes as a JSON
 * array in photoSizes. It then always starts the publish through doPublish, whether or not any
 * size was read.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo.PhotoInfo;

import java.util.ArrayList;

import lib.util.BitmapUtil;
import lib.util.ListUtil;

class PhotoSizeTask implements Runnable {
    final PublishPicActivity activity;

    PhotoSizeTask(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<PhotoInfo> photoInfoArrayList = new ArrayList<>();
        for (PhotoDataItem photoDataItem : activity.photoItems) {
            // Non-photo items are skipped. An item whose size read throws is dropped without
            // notice, so the array can hold fewer entries than there are photos.
            if (photoDataItem.isPhoto) {
                try {
                    PhotoInfo photoInfo = new PhotoInfo();
                    int[] wh = BitmapUtil.getPicWH(photoDataItem.path);
                    // Sizes are stored as strings. For example, a 1080 by 1920 image gives width
                    // "1080" and height "1920".
                    photoInfo.width = String.valueOf(wh[0]);
                    photoInfo.height = String.valueOf(wh[1]);
                    photoInfoArrayList.add(photoInfo);
                } catch (Exception e) {

                }

            }
        }
        // photoSizes is left unchanged when no size was read.
        if (!ListUtil.isEmptyOrNull(photoInfoArrayList)) {
            Gson gson = new Gson();
            activity.photoSizes = gson.toJson(photoInfoArrayList);
        }
        activity.doPublish();

    }
}
