/*
 * Holds one Bitmap so it can be stored on the activity and posted as a single object.
 */
package com.bratetix.commonapp.module.login.login;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
