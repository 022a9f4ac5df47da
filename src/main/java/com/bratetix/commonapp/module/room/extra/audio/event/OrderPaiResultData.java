/*
 * Plain serializable holder of two public boolean result flags, both false until set.
 */
package com.bratetix.commonapp.module.room.extra.audio.event;

import java.io.Serializable;

public class OrderPaiResultData implements Serializable {
    public boolean success;//是否拍单成功
    public boolean recreate;//是否是创建的智能自动排单直播间
}
