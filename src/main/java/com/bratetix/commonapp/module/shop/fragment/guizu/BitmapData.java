/*
 * Carries the shop background bitmaps through EventBus, and its type lets a subscriber ignore
 * events meant for another screen.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public static final int TYPE_GUIZU = 0;
    public static final int TYPE_MYGUIZU = 1;
    public Bitmap bitmap;
    public Bitmap bitmap1;

    public int type = TYPE_GUIZU;
}
