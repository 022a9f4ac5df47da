/*
 * Holds three bitmaps that LoadBitmapTask fills and posts to HomeWebTipActivity through EventBus.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
}
