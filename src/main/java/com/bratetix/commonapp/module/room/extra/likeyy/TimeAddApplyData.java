/*
 * Wraps one PKTimeAddApplyInfo reference in a Serializable object; info may be null.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import com.bratetix.live.entity.PKTimeAddApplyInfo;

import java.io.Serializable;

/**
 * 加时申请
 */
public class TimeAddApplyData implements Serializable {

    public PKTimeAddApplyInfo info;

}
