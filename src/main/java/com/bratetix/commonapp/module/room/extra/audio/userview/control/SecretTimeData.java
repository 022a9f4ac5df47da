/*
 * Holds a single time value as a String; no format is parsed or enforced.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import java.io.Serializable;

// 剩余时间
public class SecretTimeData implements Serializable {
    public String time;
}
