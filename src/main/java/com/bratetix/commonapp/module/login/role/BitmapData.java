/*
 * Pairs two bitmaps that ChooseRoleActivity receives as an event and shows as its backgrounds.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
}
