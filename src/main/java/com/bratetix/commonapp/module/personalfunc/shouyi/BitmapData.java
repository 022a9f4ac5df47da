/*
 * Two bitmaps handed to MyShouYiActivity's pages and recycled there on destroy.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
}
