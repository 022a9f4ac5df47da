/*
 * Serializable holder for one flag, isLeave, with no other state.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class AnchorLeaveData implements Serializable {
    public boolean isLeave;
}
