/*
 * Serializable holder that carries one WanApplyInfo in a public field.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import com.bratetix.live.entity.WanApplyInfo;

import java.io.Serializable;

public class WanApplyStatus implements Serializable {

    public WanApplyInfo info;

}
