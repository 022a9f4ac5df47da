/*
 * Serializable holder for three decoded bitmaps, filled slot by slot and posted on EventBus as
 * each slot is ready.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import java.io.Serializable;

public class YuShangNextBitmapData implements Serializable {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
}
