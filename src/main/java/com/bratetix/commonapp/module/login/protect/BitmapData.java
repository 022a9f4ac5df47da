/*
 * Holder posted on the event bus to hand a decoded bitmap over to the activity.
 */
package com.bratetix.commonapp.module.login.protect;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {

    public Bitmap bitmap;
}
