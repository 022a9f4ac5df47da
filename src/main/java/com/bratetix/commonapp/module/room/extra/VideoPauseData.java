/*
 * Serializable holder for one boolean flag, isOn.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class VideoPauseData implements Serializable {
    public boolean isOn;
}
