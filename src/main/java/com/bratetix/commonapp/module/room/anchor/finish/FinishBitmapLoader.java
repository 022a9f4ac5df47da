/*
 * Background task that makes sure FinishShowActivity has a decoded finish-screen background and
 * then announces it on EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class FinishBitmapLoader implements Runnable {
   private FinishShowActivity activity;

   public FinishBitmapLoader(FinishShowActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Reuses an existing holder and bitmap; playfinishbg is decoded only when the bitmap is
      // absent or has been recycled.
      if (activity.bitmapData == null) {
         activity.bitmapData = new BitmapData();
      }
      if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
         Bitmap b = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.playfinishbg);
         activity.bitmapData.bitmap = b;
      }

      // Posted from the worker thread; the activity's MAIN-mode subscriber receives it on the main
      // thread.
      EventBus.getDefault().post(activity.bitmapData);
   }
}
