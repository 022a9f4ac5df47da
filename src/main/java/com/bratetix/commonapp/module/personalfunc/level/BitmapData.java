/*
 * Holds the badge and level detail bitmaps and is posted as an EventBus event.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap;
    public Bitmap leveldetailBM;

}
