/*
 * EventBus payload that carries the decoded status badge bitmap to the join panel.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

import java.io.Serializable;

public class FGStatusBitMap implements Serializable {
    public Bitmap bitmap;
}
