/*
 * Mutable holder for one Bitmap, passed as an EventBus event.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
   public Bitmap bitmap;
}
