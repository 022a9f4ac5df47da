/*
 * Serializable holder for one Bitmap.
 */
package com.bratetix.commonapp.module.search.activity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class StarBitmapData implements Serializable {
    public Bitmap bitmap;
}
