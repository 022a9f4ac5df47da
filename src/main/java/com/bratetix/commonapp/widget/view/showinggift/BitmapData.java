package com.bratetix.commonapp.widget.view.showinggift;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Event payload carrying a bitmap together with its user and gift ids.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
    public String userid;
    public String giftid;

}
