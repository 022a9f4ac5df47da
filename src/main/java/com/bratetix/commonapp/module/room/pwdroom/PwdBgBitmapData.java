/*
 * A one-field event holder. Whoever decodes the bitmap fills the field before posting the object,
 * and a subscriber reads it when the event arrives.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.graphics.Bitmap;

/**
 * Holds a password-room background bitmap decoded off the main thread; posted through EventBus
 * once the bitmap is ready.
 */
public class PwdBgBitmapData {
    public Bitmap bitmap;
}
