/*
 * EventBus event carrying the splash bitmap from PreloadBitmapTask to onLoadBitmap.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
