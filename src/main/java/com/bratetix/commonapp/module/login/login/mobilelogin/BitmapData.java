/*
 * Serializable holder that carries the login background bitmap as an event.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
