/*
 * Serializable holder of a single boolean, isLxgbOn, with no logic.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class LxgbResultData implements Serializable {
    public boolean isLxgbOn;
}
