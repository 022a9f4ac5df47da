/*
 * Serializable holder for two independent flags, isStartTime and isEndTime.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class PkTimeDownData implements Serializable {
    public boolean isStartTime;
    public boolean isEndTime;
}
