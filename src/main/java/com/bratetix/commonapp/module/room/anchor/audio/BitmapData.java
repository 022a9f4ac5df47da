/*
 * Holds the pair of default background bitmaps that the background task fills and posts on the
 * EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {

    public Bitmap bitmap;
    public Bitmap bitmap1;
}
