/*
 * Holds the background bitmap and the generated QR code bitmap together.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import java.io.Serializable;

public class CodeBitmapData implements Serializable {
    public Bitmap bitmap;
    public Bitmap bitmap1;
}
