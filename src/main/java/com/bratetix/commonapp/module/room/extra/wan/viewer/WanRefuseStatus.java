/*
 * Serializable holder that carries one WanRefuseInfo in a public field.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import com.bratetix.live.entity.WanRefuseInfo;

import java.io.Serializable;

public class WanRefuseStatus implements Serializable {

    public WanRefuseInfo info;
}
