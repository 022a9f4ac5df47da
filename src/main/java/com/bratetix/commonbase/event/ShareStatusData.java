/*
 * Serializable holder of one int status, 0 to 3 by the constants here. If it is never set it reads
 * 0, which equals START.
 */
package com.bratetix.commonbase.event;

import java.io.Serializable;

/**
 * 分享状态
 */
public class ShareStatusData implements Serializable {
    public static final int START=0;
    public static final int ERROR=1;
    public static final int SUCCESS=2;
    public static final int CANCEL=3;
    public int status;
}
