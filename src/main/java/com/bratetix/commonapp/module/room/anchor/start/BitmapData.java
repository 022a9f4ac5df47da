/*
 * A plain mutable holder; the bitmap may be null or recycled, so receivers check both.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

/**
 * Event payload posted on the EventBus with the start screen's background bitmap.
 */
public class BitmapData {
    public Bitmap bitmap;
}
