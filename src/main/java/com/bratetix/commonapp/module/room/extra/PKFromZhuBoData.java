/*
 * Serializable wrapper that holds one PKApplyInfo in its public field, info.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.PKApplyInfo;

import java.io.Serializable;

public class PKFromZhuBoData implements Serializable {
    public PKApplyInfo info;
}
