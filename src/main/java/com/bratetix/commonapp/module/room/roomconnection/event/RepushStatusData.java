/*
 * Serializable holder for a single flag, canShowClose, that other code sets and reads.
 */
package com.bratetix.commonapp.module.room.roomconnection.event;

import java.io.Serializable;

public class RepushStatusData implements Serializable {
    public boolean canShowClose;//是个否激活关闭按钮
}
