/*
 * Serializable holder for a single public tip string.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class SysInfoData implements Serializable {
    public String tip;
}
